/*
 * Holds the error and error_description pair of an OAuth error response for Gson, and parcels both
 * strings in that order.
 */
package com.gartetra.asw.consumer2.network.model.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OAuthError(
        @SerializedName(value = "error")
        val error: String?,
        @SerializedName(value = "error_description")
        val errorDescription: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(error)
        parcel.writeString(errorDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OAuthError> {
        /**
         * The two reads must follow the write order of writeToParcel, or error and
         * errorDescription would swap.
         */
        override fun createFromParcel(parcel: Parcel): OAuthError {
            return OAuthError(
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<OAuthError?> {
            return arrayOfNulls(size)
        }
    }
}
