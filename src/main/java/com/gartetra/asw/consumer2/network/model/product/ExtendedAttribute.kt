/*
 * Carries one code and value string pair, both defaulting to null, and writes them to a Parcel as
 * code then value.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExtendedAttribute(
	@SerializedName("code") val code: String? = null,

	@SerializedName("value") val value: String? = null
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(code)
		parcel.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ExtendedAttribute> {
			// The two readString calls run in argument order, so the first fills code and the
			// second fills value, mirroring writeToParcel.
			override fun createFromParcel(parcel: Parcel): ExtendedAttribute = ExtendedAttribute(
					parcel.readString(),
					parcel.readString()
			)

			override fun newArray(size: Int): Array<ExtendedAttribute?> = arrayOfNulls(size)
		}
	}
}
