/*
 * Wraps a Gson list of product references for passing through a Parcel. It uses the pattern of a
 * 0/1 presence int, then the list size, then each element written and read by ProductReference. A
 * nested Reference type pairs an optional quantity and reference type with an optional target
 * Product. It parcels those three fields in that order.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ProductsReference (

	@SerializedName("references") val references : List<ProductReference>?): Parcelable {

	data class Reference (

		@SerializedName("quantity") val quantity : Int? = null,
		@SerializedName("referenceType") val referenceType : String? = null,
		@SerializedName("target") val target : Product? = null): Parcelable {

		override fun describeContents() = 0
		override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
			// Int? needs its own flag, because a plain writeInt cannot represent null. For
			// example, a quantity of 3 writes 1 then 3, and null writes just 0.
			if(quantity == null) writeInt(0)
			else {
				writeInt(1)
				writeInt(quantity)
			}
			writeString(referenceType)
			if(target == null) writeInt(0)
			else {
				writeInt(1)
				target.writeToParcel(parcel, flags)
			}
		}

		companion object {
			@JvmField val CREATOR = object : Parcelable.Creator<Reference> {
				// The reads follow the write order: quantity flag and value, then the string, then
				// the target flag and Product.
				override fun createFromParcel(p: Parcel) = with(p) { Reference(if(readInt() == 0) null else readInt(), readString(), if(readInt() == 0) null else parcelableCreator<Product>().createFromParcel(p)) }

				override fun newArray(size: Int) = arrayOfNulls<Reference?>(size)
			}
		}
	}

	override fun describeContents() = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		if(references == null) writeInt(0)
		else {
			writeInt(1)
			writeInt(references.size)
			for (it in references) it.writeToParcel(parcel, flags)
		}
	}

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<ProductsReference> {
			// A size of 0 gives the empty range 1..0, so present-but-empty lists come back empty
			// rather than null.
			override fun createFromParcel(p: Parcel) = with(p) { ProductsReference(if(readInt() == 0) null else (1..readInt()).map { ProductReference.CREATOR.createFromParcel(p) }) }

			override fun newArray(size: Int) = arrayOfNulls<ProductsReference?>(size)
		}
	}
}
