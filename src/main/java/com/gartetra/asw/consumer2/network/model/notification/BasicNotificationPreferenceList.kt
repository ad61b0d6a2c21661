/*
 * Wraps the preferences array of BasicNotificationPreference entries and parcels it as one marker
 * int, then the count, then each entry in turn. Each entry writes and reads its own fields through
 * its writeToParcel and CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.notification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BasicNotificationPreferenceList(
    @SerializedName("preferences")
    val preferenceLists: List<BasicNotificationPreference>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicNotificationPreferenceList> =
            object : Parcelable.Creator<BasicNotificationPreferenceList> {
                override fun createFromParcel(parcel: Parcel) =
                    BasicNotificationPreferenceList(
                        if (parcel.readInt() == 0) null else parcel.readInt().let { n ->
                            ArrayList<BasicNotificationPreference>(n).apply {
                                for (i in 0 until n) {
                                    add(BasicNotificationPreference.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<BasicNotificationPreferenceList>(
                    size
                )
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
