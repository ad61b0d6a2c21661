/*
 * Holds one notification setting decoded by Gson from channel, enabled, value and visible, and
 * parcels it in that field order. Strings are written directly, while each nullable Boolean takes
 * a presence int and, if present, 1 for true or 0 for false.
 */
package com.gartetra.asw.consumer2.network.model.notification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationPreference(
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("visible")
    val visible: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationPreference> =
            object : Parcelable.Creator<NotificationPreference> {
                override fun createFromParcel(parcel: Parcel) =
                    NotificationPreference(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    )

                override fun newArray(size: Int) = arrayOfNulls<NotificationPreference>(size)
            }
    }

    // Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channel)
        enabled?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(value)
        visible?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0
}
