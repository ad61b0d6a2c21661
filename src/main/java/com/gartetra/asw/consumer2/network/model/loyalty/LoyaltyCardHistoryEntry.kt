/*
 * One loyalty history entry with date, points and store name, parcelled as string, optional int,
 * string in that fixed order.
 */
package com.gartetra.asw.consumer2.network.model.loyalty

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LoyaltyCardHistoryEntry(
    @SerializedName("date") val date: String?,
    @SerializedName("pointsEarned") val pointsEarned: Int?,
    @SerializedName("storeName") val storeName: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoyaltyCardHistoryEntry> {
            override fun createFromParcel(parcel: Parcel): LoyaltyCardHistoryEntry =
                LoyaltyCardHistoryEntry(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<LoyaltyCardHistoryEntry?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // Must mirror the read order: write 1 then the value when present, or a lone 0 for null.
        pointsEarned?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(storeName)
    }
}
