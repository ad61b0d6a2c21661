/*
 * Wraps a nullable integer points balance read from JSON, and parcels it as a presence flag
 * followed by the value when there is one.
 */
package com.gartetra.asw.consumer2.network.model.loyalty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoyaltyPoints(
    @SerializedName("pointsBalance")
    val pointsBalance: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val balance = pointsBalance
        if (balance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(balance)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LoyaltyPoints> {
        override fun createFromParcel(parcel: Parcel): LoyaltyPoints {
            return LoyaltyPoints(
                parcel.readInt().let {
                    // A flag of 0 means null and no value follows; otherwise the next int is the
                    // balance, so a balance of 0 is written as 1 then 0 and reads back as 0, not
                    // null.
                    if (it == 0) null else parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<LoyaltyPoints?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyPoints> = Creator()
    }
}
