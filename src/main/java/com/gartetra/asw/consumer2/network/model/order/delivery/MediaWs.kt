/*
 * Holds a media item's descriptive fields parsed by Gson from the SerializedName keys, and makes
 * it Parcelable. All nine fields are nullable strings, so writeToParcel writes each with
 * writeString in declaration order and createFromParcel reads nine strings back in that same
 * order, with no presence flags. Reordering either side would shift values into the wrong fields.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MediaWs(

    @SerializedName("altText")
    val altText: String?,

    @SerializedName("catalogId")
    val catalogId: String?,

    @SerializedName("catalogVersion")
    val catalogVersion: String?,

    @SerializedName("code")
    val code: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("downloadUrl")
    val downloadUrl: String?,

    @SerializedName("mime")
    val mime: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("uuid")
    val uuid: String?

) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MediaWs> = Creator()
    }

    class Creator : Parcelable.Creator<MediaWs> {
        override fun createFromParcel(source: Parcel): MediaWs = MediaWs(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun newArray(size: Int): Array<MediaWs?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * No trailing Unit is needed here because the last writeString call already yields Unit.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(altText)
        writeString(catalogId)
        writeString(catalogVersion)
        writeString(code)
        writeString(description)
        writeString(downloadUrl)
        writeString(mime)
        writeString(url)
        writeString(uuid)
    }
}
