/*
 * Pairs a download link with its label from JSON and parcels them as two strings.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MediaDocumentData (
    @SerializedName("downloadLink")
    val downloadLink: String?,
    @SerializedName("label")
    val label: String?

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MediaDocumentData> {
        override fun createFromParcel(parcel: Parcel): MediaDocumentData {
            return MediaDocumentData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MediaDocumentData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The link is written before the label, and createFromParcel reads them in that order.
     * Parcel.writeString records nulls itself, so no presence flags are needed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadLink)
        parcel.writeString(label)
    }

    override fun describeContents(): Int = 0


}
