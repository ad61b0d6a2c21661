/*
 * Holds the redirect URL and result fields of an iframe payment step, and parcels all three as
 * strings in declaration order.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentsInfosIframe(
    @SerializedName("redirectURL") val redirectURL: String?,
    @SerializedName("result") val result: String?,
    @SerializedName("resultMessage") val resultMessage: String?
) : Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(redirectURL)
        writeString(result)
        writeString(resultMessage)
    }

    companion object CREATOR: Parcelable.Creator<PaymentsInfosIframe> {
        /**
         * Reads the three strings back in the order they were written. Each may be null, because
         * writeString and readString carry nulls.
         */
        override fun createFromParcel(source: Parcel)
                = source.run { PaymentsInfosIframe(readString(), readString(), readString()) }

        override fun newArray(size: Int): Array<PaymentsInfosIframe?> = arrayOfNulls(size)
    }

}
