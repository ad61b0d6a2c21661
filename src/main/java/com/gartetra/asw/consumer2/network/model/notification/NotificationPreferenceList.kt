/*
 * Wraps the preferences array of NotificationPreference entries for Gson and parcels it as a
 * presence int, then the entry count, then each entry's own fields through its writeToParcel and
 * CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.notification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationPreferenceList(
    @SerializedName("preferences")
    val preferenceLists: List<NotificationPreference>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationPreferenceList> =
            object : Parcelable.Creator<NotificationPreferenceList> {
                override fun createFromParcel(parcel: Parcel) =
                    NotificationPreferenceList(
                        if (parcel.readInt() == 0) null else parcel.readInt().let { n ->
                            ArrayList<NotificationPreference>(n).apply {
                                for (i in 0 until n) {
                                    add(NotificationPreference.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<NotificationPreferenceList>(size)
            }
    }

    // Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        preferenceLists?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { n -> n.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0
}
