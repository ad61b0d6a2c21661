/*
 * Wraps the list of loyalty vouchers from JSON and flattens it into a Parcel as a null marker, a
 * size, then each voucher in list order. The CREATOR rebuilds an ArrayList from the same layout.
 */
package com.gartetra.asw.consumer2.network.model.voucher

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoyaltyVoucherList(
        @SerializedName("loyaltyVouchers")
        val loyaltyVouchers: List<LoyaltyVoucher>?) : Parcelable {
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        if (loyaltyVouchers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The element type is non-null, so items get no marker of their own. An empty list
            // writes 1 then 0 and reads back as an empty list, not as null.
            parcel.writeInt(loyaltyVouchers.size)
            loyaltyVouchers.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<LoyaltyVoucherList> {
            override fun createFromParcel(parcel: android.os.Parcel) = LoyaltyVoucherList(if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                ArrayList<LoyaltyVoucher>(count).apply {
                    for (i in 0 until count) {
                        add(LoyaltyVoucher.CREATOR.createFromParcel(parcel))
                    }
                }
            })

            override fun newArray(size: Int) = arrayOfNulls<LoyaltyVoucherList?>(size)
        }
    }
}
