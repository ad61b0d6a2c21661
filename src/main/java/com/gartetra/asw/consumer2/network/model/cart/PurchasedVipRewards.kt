/*
 * Describes a purchased VIP reward by code, points and VipRewardType, and parcels those fields in
 * a fixed order, with a 0/1 presence flag before points and before type.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable

data class PurchasedVipRewards(
        val code: String? = null,
        val points: Int? = null,
        val type: VipRewardType? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(code)
            if (points == null) writeInt(0) else {
                writeInt(1)
                writeInt(points)
            }
            // The enum travels as its name; when the object is read back, valueOf throws
            // IllegalArgumentException if that name matches no VipRewardType constant, for example
            // after a constant is renamed.
            if (type == null) writeInt(0) else {
                writeInt(1)
                writeString(type.name)
            }
        }
    }

    class Creator : Parcelable.Creator<PurchasedVipRewards> {
        override fun createFromParcel(source: Parcel): PurchasedVipRewards = PurchasedVipRewards(
                source.readString(),
                source.readInt().let { if (it == 0) null else source.readInt() },
                source.readInt().let { if (it == 0) null else VipRewardType.valueOf(source.readString()!!) }
        )

        override fun newArray(size: Int): Array<PurchasedVipRewards?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasedVipRewards> = Creator()
    }
}
