/*
 * Describes a reference to a target Product, with a description, a preselection flag, a quantity
 * and a reference type. The nullable Boolean, the Int and the target are each written behind a
 * presence flag, while the strings go through writeString. Creator reads everything back in the
 * same sequence.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ProductReference(
    @SerializedName("description")
    val description: String?,
    @SerializedName("preselected")
    val preselected: Boolean?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("referenceType")
    val referenceType: String?,
    @SerializedName("target")
    val target: Product? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        // each nullable value is preceded by 0 (null) or 1 (present)
        if (preselected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean takes two ints: preselected = false writes 1 then 0, while null writes
            // only 0, so no second int is read for null.
            parcel.writeInt(if (preselected) 1 else 0)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeString(referenceType)
        if (target == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            target.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<ProductReference> {
        /**
         * Constructor arguments are evaluated left to right, which keeps the reads aligned with
         * writeToParcel. A quantity of 5 reads back from 1, 5, and a missing target from a single
         * 0.
         */
        override fun createFromParcel(parcel: Parcel) = ProductReference(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcelableCreator<Product>().createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<ProductReference>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductReference> = Creator()
    }
}
