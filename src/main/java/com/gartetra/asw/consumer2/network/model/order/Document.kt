package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A downloadable document of an order (e.g. the invoice).
 */
data class Document(
    @SerializedName("downloadLink")
    val downloadLink: String? = null,
    @SerializedName("label")
    val label: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadLink)
        parcel.writeString(label)
    }

    class Creator : Parcelable.Creator<Document> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): Document {
            return Document(
                downloadLink = parcel.readString(),
                label = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = Creator()
    }
}
