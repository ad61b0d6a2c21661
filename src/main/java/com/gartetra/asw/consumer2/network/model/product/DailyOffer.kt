/*
 * Wraps an offer's end date string, kept exactly as received from JSON, so it can be passed
 * through a Parcel.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DailyOffer(
	@SerializedName("endDate")
	val endDate: String?
) : Parcelable {
	/**
	 * writeString records null itself, so no presence flag is needed and createFromParcel reads it
	 * back with one readString.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(endDate)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<DailyOffer> {
			override fun createFromParcel(parcel: Parcel): DailyOffer = DailyOffer(
				parcel.readString()
			)

			override fun newArray(size: Int): Array<DailyOffer?> = arrayOfNulls(size)
		}
	}
}
