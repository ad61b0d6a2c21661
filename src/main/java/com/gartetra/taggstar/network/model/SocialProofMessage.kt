/*
 * Holds one message entry (code, text, category, data) as nullable strings with Gson names and
 * Parcelable support. Parcel.writeString and readString carry null themselves, so unlike OrderItem
 * and Result no presence flags are needed.
 */
package com.gartetra.taggstar.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SocialProofMessage(
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("data")
        val data: String? = null,
) : Parcelable {
    /**
     * Reads the four strings in the same order writeToParcel writes them; swapping either side
     * would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
        parcel.writeString(category)
        parcel.writeString(data)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialProofMessage> {
        override fun createFromParcel(parcel: Parcel): SocialProofMessage {
            return SocialProofMessage(parcel)
        }

        override fun newArray(size: Int): Array<SocialProofMessage?> {
            return arrayOfNulls(size)
        }
    }
}
