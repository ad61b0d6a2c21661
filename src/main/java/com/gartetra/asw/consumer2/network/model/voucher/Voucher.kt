/*
 * Holds a promo code applied to a cart or order, with its applied value, filled by Gson and
 * parcelled by hand. writeToParcel writes the three strings and then the Price, and
 * Creator.createFromParcel reads them back in the same order.
 */
package com.gartetra.asw.consumer2.network.model.voucher

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price

/**
 * A promo code applied to a cart or order.
 */
data class Voucher(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("voucherCode")
    val voucherCode: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("appliedValue")
    val appliedValue: Price? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(voucherCode)
        parcel.writeString(name)
        // The Price's own fields follow the 1 flag inline, with no length prefix, and a null Price
        // writes only the 0.
        appliedValue.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    class Creator : Parcelable.Creator<Voucher> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): Voucher {
            return Voucher(
                code = parcel.readString(),
                voucherCode = parcel.readString(),
                name = parcel.readString(),
                appliedValue = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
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
