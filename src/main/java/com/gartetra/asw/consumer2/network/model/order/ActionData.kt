/*
 * Holds the optional fields of an order action, all nullable with null defaults so Gson can leave
 * absent JSON keys unset. writeToParcel writes the eight strings in declaration order, then each
 * of the two Ints as a presence flag followed by its value when present. CREATOR reads back in
 * exactly that order; the strings need no flag because a Parcel string can itself be null.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionData(

        @SerializedName("method")
        val method: String? = null,

        @SerializedName("paymentMethodType")
        val paymentMethodType: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("subtype")
        val subtype: String? = null,

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("paymentData")
        val paymentData: String? = null,

        @SerializedName("token")
        val token: String? = null,

        @SerializedName("authorisationToken")
        val authorisationToken: String? = null,

        @SerializedName("resendInterval")
        val resendInterval: Int? = null,

        @SerializedName("resendMaxAttempts")
        val resendMaxAttempts: Int? = null

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(method)
        dest.writeString(paymentMethodType)
        dest.writeString(type)
        dest.writeString(subtype)
        dest.writeString(url)
        dest.writeString(paymentData)
        dest.writeString(token)
        dest.writeString(authorisationToken)
        // Ints cannot be null in a Parcel, so a 0 or 1 flag comes first: a resendInterval of 30
        // writes 1 then 30, and null writes only 0.
        if (resendInterval == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(resendInterval)
        }
        if (resendMaxAttempts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(resendMaxAttempts)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionData> = object : Parcelable.Creator<ActionData> {
            // Each flag is read before deciding whether to read a value, so a 1, 30 pair becomes
            // 30 and a lone 0 becomes null without consuming the next field's data.
            override fun createFromParcel(source: Parcel): ActionData = ActionData(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt())
            override fun newArray(size: Int): Array<ActionData?> = arrayOfNulls(size)
        }
    }
}
