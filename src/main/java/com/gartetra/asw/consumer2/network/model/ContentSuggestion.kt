/*
 * Holds a suggested content item, with an image URL, name, short description and link, as read
 * from JSON. It is parceled as four nullable strings in declaration order.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentSuggestion(
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("shortDescription") val shortDescription: String?,
    @SerializedName("url") val url: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeString accepts null itself, so no presence flag is needed here, unlike the
            // numeric models.
            writeString(imageUrl)
            writeString(name)
            writeString(shortDescription)
            writeString(url)
        }
    }

    companion object CREATOR : Parcelable.Creator<ContentSuggestion> {
        override fun createFromParcel(parcel: Parcel): ContentSuggestion {
            // Arguments are positional, so the read order must match the write order: imageUrl,
            // name, shortDescription, url.
            return ContentSuggestion(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ContentSuggestion?> {
            return arrayOfNulls(size)
        }

    }
}
