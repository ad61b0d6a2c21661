/*
 * Marks an image as the primary picture or a gallery entry, as Gson maps it from uppercase JSON
 * values, and parcels each constant by its name.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class ImageType : Parcelable {
    @SerializedName("PRIMARY")
    PRIMARY,
    @SerializedName("GALLERY")
    GALLERY;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageType> {
        override fun createFromParcel(parcel: Parcel): ImageType {
            // A null or unknown name throws instead of producing null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ImageType?> {
            return arrayOfNulls(size)
        }
    }
}
