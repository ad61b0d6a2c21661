/*
 * Describes one image with its alt text, format, gallery position, type and URL, and carries it
 * between Android components as a Parcelable. The strings are written directly because Parcel
 * stores null strings itself. The nullable enums and the Int each get an int presence flag first.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageResource(
    @SerializedName("altText")
    val altText: String? = null,
    @SerializedName("format")
    val format: ImageFormat? = null,
    @SerializedName("galleryIndex")
    val galleryIndex: Int? = null,
    @SerializedName("imageType")
    val imageType: ImageType? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel wrote them. A zero flag yields null and skips
     * the value, so any change to one side must be mirrored here.
     */
    constructor(parcel: Parcel) : this(
        altText = parcel.readString(),
        format = if (parcel.readInt() != 0) ImageFormat.CREATOR.createFromParcel(parcel) else null,
        galleryIndex = if (parcel.readInt() != 0) parcel.readInt() else null,
        imageType = if (parcel.readInt() != 0) ImageType.CREATOR.createFromParcel(parcel) else null,
        url = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(altText)
        if (format == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Delegates to ImageFormat, which writes its constant name as a string that
            // ImageFormat.CREATOR reads back.
            format.writeToParcel(parcel, flags)
        }
        if (galleryIndex == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(galleryIndex)
        }
        if (imageType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            imageType.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageResource> {
        override fun createFromParcel(parcel: Parcel): ImageResource {
            return ImageResource(parcel)
        }

        override fun newArray(size: Int): Array<ImageResource?> {
            return arrayOfNulls(size)
        }
    }
}
