/*
 * Holds a banner's optional image, link, button text, title and content, and moves it through a
 * Parcel. writeToParcel emits a presence int, then the image when present, then four strings, and
 * the private constructor reads them back in that order.
 */
package com.gartetra.aswlegolas.model.subcomponent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LGBanner(
        @SerializedName("image") val image: LGImage? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("buttonTitle") val buttonTitle: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("content") val content: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LGBanner> {
            override fun createFromParcel(parcel: Parcel): LGBanner {
                return LGBanner(parcel)
            }

            override fun newArray(size: Int): Array<LGBanner?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The image is preceded by a presence flag
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else LGImage.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 means a null image and nothing of it follows. A flag of 1 is followed by the
        // image's fields, written inline without a class name, so the reader must call
        // LGImage.CREATOR directly.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        parcel.writeString(buttonTitle)
        parcel.writeString(title)
        parcel.writeString(content)
    }
}
