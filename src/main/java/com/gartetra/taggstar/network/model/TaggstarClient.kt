/*
 * Carries the client's locale and device type as Gson-mapped nullable strings, and puts both into
 * a Parcel as two plain strings.
 */
package com.gartetra.taggstar.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaggstarClient (
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("deviceType")
    val deviceType: String? = null): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(locale)
            // writeString accepts null, so a missing locale or device type needs no separate
            // presence flag.
            writeString(deviceType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TaggstarClient> = object : Parcelable.Creator<TaggstarClient> {
            // Reads in the same order writeToParcel writes: locale, then deviceType. Both values
            // are strings, so swapping the order on either side would silently exchange them.
            override fun createFromParcel(source: Parcel): TaggstarClient = TaggstarClient(
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<TaggstarClient?> = arrayOfNulls(size)
        }
    }
}
