/*
 * Holds a list of loyalty card history entries plus a more-entries flag, mapped from JSON by Gson
 * and flattened to a Parcel. The write and read paths must use the same ints in the same order: a
 * presence flag per nullable field, then the list size and each entry's own parcel data.
 */
package com.gartetra.asw.consumer2.network.model.loyalty

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LoyaltyCardHistory(
    @SerializedName("entries") val entries: List<LoyaltyCardHistoryEntry>?,
    @SerializedName("hasMoreEntries") val hasMoreEntries: Boolean?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoyaltyCardHistory> {
            override fun createFromParcel(parcel: Parcel): LoyaltyCardHistory {
                // Flag 0 means a null list; otherwise the count follows, so two entries read as 1,
                // 2, then each entry.
                val entries = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val result = ArrayList<LoyaltyCardHistoryEntry>(size)
                    for (i in 0 until size) {
                        result.add(LoyaltyCardHistoryEntry.CREATOR.createFromParcel(parcel))
                    }
                    result
                }
                // Flag 0 gives null; otherwise the next int is 1 for true, 0 for false.
                val hasMore = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                return LoyaltyCardHistory(entries, hasMore)
            }

            override fun newArray(size: Int): Array<LoyaltyCardHistory?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (entries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(entries.size)
            entries.forEach { it.writeToParcel(parcel, flags) }
        }

        if (hasMoreEntries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasMoreEntries) 1 else 0)
        }
    }
}
