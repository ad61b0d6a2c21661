/*
 * Lists the image formats Gson maps from lowercase JSON values such as "cartIcon". Each format is
 * parceled as its constant name, so the Parcel depends on the Kotlin names rather than the JSON
 * ones.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class ImageFormat : Parcelable {
    @SerializedName("zoom")
    ZOOM,
    @SerializedName("product")
    PRODUCT,
    @SerializedName("thumbnail")
    THUMBNAIL,
    @SerializedName("cartIcon")
    CARTICON,
    @SerializedName("list")
    LIST,
    @SerializedName("plp")
    PLP;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageFormat> {
        override fun createFromParcel(parcel: Parcel): ImageFormat {
            // Rebuilds the constant from the name written by writeToParcel. A null or unknown
            // string throws instead of returning null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ImageFormat?> {
            return arrayOfNulls(size)
        }
    }
}
