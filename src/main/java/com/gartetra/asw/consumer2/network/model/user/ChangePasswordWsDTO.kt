/*
 * Holds the three password strings of a change-password request, whose Gson keys match the JSON
 * field names, and parcels them as plain strings.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChangePasswordWsDTO(
    @SerializedName("newPassword") val newPassword: String,
    @SerializedName("newPasswordCheck") val newPasswordCheck: String,
    @SerializedName("oldPassword") val oldPassword: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order of newPassword, newPasswordCheck and oldPassword must match the read
        // order in createFromParcel.
        parcel.writeString(newPassword)
        parcel.writeString(newPasswordCheck)
        parcel.writeString(oldPassword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangePasswordWsDTO> {
        override fun createFromParcel(parcel: Parcel): ChangePasswordWsDTO {
            // All three fields are non-null, so each read asserts with !!. A null string in the
            // parcel throws NullPointerException rather than building the object.
            return ChangePasswordWsDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChangePasswordWsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
