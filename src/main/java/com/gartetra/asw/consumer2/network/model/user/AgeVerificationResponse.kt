/*
 * Wraps a single result status from JSON, and the enum travels through a parcel by its constant
 * name.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AgeVerificationResponse(
    @SerializedName("result") val result: AgeVerificationResponse.Status?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag (0 = null, 1 = value follows) precedes the enum name
        if (result == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeString(result.name) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgeVerificationResponse> {
        override fun createFromParcel(parcel: Parcel): AgeVerificationResponse {
            return AgeVerificationResponse(
                parcel.readInt().let { if (it == 0) null else AgeVerificationResponse.Status.valueOf(parcel.readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<AgeVerificationResponse?> {
            return arrayOfNulls(size)
        }
    }

    enum class Status { SUCCESS, MISMATCH, ERROR, INVALID }
}
