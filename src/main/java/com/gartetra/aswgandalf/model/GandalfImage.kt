/*
 * Carries an image's code, MIME type, alt text, description and URLs mapped from JSON by Gson. It
 * implements Parcelable so an image can be written to an Android Parcel and rebuilt from it, for
 * example inside a Bundle.
 */
package com.gartetra.aswgandalf.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GandalfImage(
    @SerializedName("code") val code: String? = null,
    @SerializedName("mime") val mime: String? = null,
    @SerializedName("altText") val altText: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("downloadUrl") val downloadUrl: String? = null
) : Parcelable {

    /**
     * Naming the companion CREATOR emits the static CREATOR field that Android looks up to
     * unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<GandalfImage> {
        // Read in the order writeToParcel writes: code, mime, altText, description, url, downloadUrl.
        override fun createFromParcel(parcel: Parcel): GandalfImage {
            return GandalfImage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GandalfImage?> {
            // Each slot starts as null until the caller fills it.
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes the six strings in constructor order, which createFromParcel must mirror. Because
     * writeString accepts null, absent fields come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(mime)
        parcel.writeString(altText)
        parcel.writeString(description)
        parcel.writeString(url)
        parcel.writeString(downloadUrl)
    }

    /**
     * Returns zero because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
