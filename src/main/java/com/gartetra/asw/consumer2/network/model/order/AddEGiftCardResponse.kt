/*
 * Wraps the optional cart id Gson takes from an add-eGift-card response and parcels it as a single
 * string.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddEGiftCardResponse(

        @SerializedName("egiftCardCartId")
        val egiftCardCartId: String? = null

): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddEGiftCardResponse> =
                object : Parcelable.Creator<AddEGiftCardResponse> {
                    // Reads the one string written by writeToParcel; a null id is written and read
                    // back as null.
                    override fun createFromParcel(source: Parcel) = AddEGiftCardResponse(source.readString())
                    override fun newArray(size: Int): Array<AddEGiftCardResponse?> = arrayOfNulls(size)
                }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This must stay the only value written, since createFromParcel reads exactly one string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(egiftCardCartId)
    }
}
