/*
 * Carries the gallery and preview media URLs for one code, read from JSON by Gson and passed
 * between Android components as a Parcelable.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediasUrlData(
    @SerializedName("code")
    val code: String?,
    @SerializedName("galleryMediaUrl")
    val galleryMediaUrl: String?,
    @SerializedName("previewMediaUrl")
    val previewMediaUrl: String?
):Parcelable {
    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediasUrlData> = Creator()
    }

    class Creator : Parcelable.Creator<MediasUrlData> {
        override fun createFromParcel(parcel: Parcel): MediasUrlData {
            return MediasUrlData(parcel)
        }

        override fun newArray(size: Int): Array<MediasUrlData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. readString and writeString
     * carry null directly, so no presence flags are needed.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(galleryMediaUrl)
        parcel.writeString(previewMediaUrl)
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
