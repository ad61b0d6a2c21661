/*
 * Holds one channel setting from the JSON keys channel and enabled, and parcels it. The nullable
 * Boolean takes two ints, a presence marker and then 1 or 0, so true is written as 1, 1, false as
 * 1, 0 and null as a single 0. createFromParcel reads them in that order, after the channel
 * string.
 */
package com.gartetra.asw.consumer2.network.model.notification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BasicNotificationPreference(
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("enabled")
    val enabled: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicNotificationPreference> =
            object : Parcelable.Creator<BasicNotificationPreference> {
                override fun createFromParcel(parcel: Parcel) =
                    BasicNotificationPreference(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    )

                override fun newArray(size: Int) = arrayOfNulls<BasicNotificationPreference>(size)
            }
    }

    // Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channel)
        enabled?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0
}
