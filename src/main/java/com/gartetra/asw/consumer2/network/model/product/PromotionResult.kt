/*
 * Carries one applied promotion from a Gson-parsed product response (the entries it consumed, a
 * description and the promotion itself) and lets it travel in an Android Parcel. The parcel stores
 * no field names, so writeToParcel and CREATOR.createFromParcel must stay in lockstep: entry flag,
 * count and entries, then description, then the promotion flag and promotion.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromotionResult (
    @SerializedName("consumedEntries")
    val consumedEntries: List<PromotionOrderEntryConsumed>? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("promotion")
    val promotion: Promotion? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        val consumedEntries = this.consumedEntries
        if (consumedEntries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many entries follow; an empty list writes 1 then 0
            // and comes back empty rather than null.
            parcel.writeInt(consumedEntries.size)
            for (consumed in consumedEntries) {
                // Each entry is written inline with no type tag, so the reader must rebuild it
                // with PromotionOrderEntryConsumed.CREATOR.
                consumed.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(description)
        val promotion = this.promotion
        if (promotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promotion.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PromotionResult> {
        override fun createFromParcel(parcel: Parcel): PromotionResult {
            val list: ArrayList<PromotionOrderEntryConsumed>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                while (i != size) {
                    list.add(PromotionOrderEntryConsumed.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val description = parcel.readString()
            val promotion = if (parcel.readInt() != 0) Promotion.CREATOR.createFromParcel(parcel) else null
            return PromotionResult(list, description, promotion)
        }

        override fun newArray(size: Int): Array<PromotionResult?> {
            return arrayOfNulls(size)
        }
    }
}
