package com.gartetra.asw.consumer2.network.model.voucher

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A promo code applied to a cart or order.
 */
data class Voucher(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("voucherCode")
    val voucherCode: String? = null,
    @SerializedName("name")
    val name: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(voucherCode)
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<Voucher> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): Voucher {
            return Voucher(
                code = parcel.readString(),
                voucherCode = parcel.readString(),
                name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Voucher?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Voucher> = Creator()
    }
}
