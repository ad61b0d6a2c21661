/*
 * Describes a referral request: partner code, situation, locale, user device identifier, device
 * type, app name, app version and authentication token. Each is a nullable string mapped by Gson.
 * It is parcelled as eight strings in declaration order, and ReferFriend writes it after the
 * customer.
 */
package com.pelnevan.customer.common.data.referral.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferFriendRequest(
    @SerializedName("partnerCode") val partnerCode: String? = null,
    @SerializedName("situation") val situation: String? = null,
    @SerializedName("localeCode") val localeCode: String? = null,
    @SerializedName("userDeviceIdentifier") val userDeviceIdentifier: String? = null,
    @SerializedName("deviceType") val deviceType: String? = null,
    @SerializedName("appName") val appName: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null,
    @SerializedName("authenticationToken") val authenticationToken: String? = null
) : Parcelable {

    /**
     * The eight reads fill the parameters by position, so any reorder here must match
     * writeToParcel. Otherwise values shift into the wrong fields, for example localeCode ending
     * up in situation.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Null values, including a missing authenticationToken, are written directly and come back as
     * null from readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(partnerCode)
        parcel.writeString(situation)
        parcel.writeString(localeCode)
        parcel.writeString(userDeviceIdentifier)
        parcel.writeString(deviceType)
        parcel.writeString(appName)
        parcel.writeString(appVersion)
        parcel.writeString(authenticationToken)
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferFriendRequest> = object : Parcelable.Creator<ReferFriendRequest> {
            override fun createFromParcel(parcel: Parcel): ReferFriendRequest {
                return ReferFriendRequest(parcel)
            }

            override fun newArray(size: Int): Array<ReferFriendRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
