/*
 * Models a flag reply parsed by Gson from the JSON keys shown, and passes it between Android
 * components as a Parcelable by writing and reading one fixed field order.
 */
package com.gartetra.powerreviews.network.model.flag

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.gartetra.powerreviews.network.model.vote.ReviewVote

@Keep
data class FlagResponse(
	@SerializedName("detail")
	val detail: String?,

	@SerializedName("statusCode")
	val statusCode: String?,

	@SerializedName("message")
	val message: String?,

	@SerializedName("interactionData")
	val interactionData: ReviewVote?
) : Parcelable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(detail)
		dest.writeString(statusCode)
		dest.writeString(message)
		// Writes a 0 or 1 marker so the reader can tell whether a nested ReviewVote follows.
		if (interactionData == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			interactionData.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FlagResponse> = object : Parcelable.Creator<FlagResponse> {
			// Reads in write order: three strings, then the marker, where 0 yields null and
			// anything else lets ReviewVote's CREATOR read the nested fields.
			override fun createFromParcel(parcel: Parcel) 			= FlagResponse(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else ReviewVote.CREATOR.createFromParcel(parcel))

			override fun newArray(size: Int): Array<FlagResponse?> = arrayOfNulls(size)
		}
	}
}
