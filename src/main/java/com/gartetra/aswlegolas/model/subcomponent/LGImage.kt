/*
 * Holds image data that Gson fills from JSON through the SerializedName keys, and passes it
 * between Android components as a Parcelable. writeToParcel and createFromParcel must stay in
 * step. They handle five nullable strings in declaration order, then an int presence flag, then
 * the nested Metadata's two strings, which appear only when the flag is 1. Metadata follows the
 * same pattern for width and height, which are kept as strings.
 */
package com.gartetra.aswlegolas.model.subcomponent

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LGImage(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("catalogId")
    val catalogId: String? = null,
    @SerializedName("mime")
    val mime: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("downloadUrl")
    val downloadUrl: String? = null,
    @SerializedName("metaData")
    val metaData: Metadata? = null
) : Parcelable {

    data class Metadata (

        @SerializedName("width")
        val width: String? = null,
        @SerializedName("height")
        val height: String? = null
    ) : Parcelable {
        /**
         * Reads width and then height, the order writeToParcel uses. Swapping either side would
         * swap the dimensions without raising an error.
         */
        companion object CREATOR : Parcelable.Creator<Metadata> {

            override fun createFromParcel(parcel: Parcel): Metadata {
                return Metadata(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Metadata?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(width)
            parcel.writeString(height)
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    companion object CREATOR : Parcelable.Creator<LGImage> {

        override fun createFromParcel(parcel: Parcel): LGImage {

            // The readInt consumes the flag that writeToParcel writes after downloadUrl, and
            // Metadata's strings are read straight after it.
            return LGImage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Metadata.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LGImage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(catalogId)
        parcel.writeString(mime)
        parcel.writeString(url)
        parcel.writeString(downloadUrl)
        // The flag keeps a null metaData distinct from a Metadata whose fields are both null.
        // Without it, a null would come back as Metadata(null, null). For example, when metaData
        // is null only a 0 is written, and the reader stops there.
        if (metaData == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            metaData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
