/*
 * Carries a store's stock count and status text, mapped from JSON through Gson, and parcels both
 * by hand: the nullable count behind a presence flag, then the status string.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b

data class StoreStockLevel(
    @field:b(value = "stockLevel") val stockLevel: Int?,
    @field:b(value = "stockLevelStatus") val stockLevelStatus: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<StoreStockLevel> {
        override fun createFromParcel(parcel: Parcel): StoreStockLevel {
            return StoreStockLevel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StoreStockLevel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null count writes only 0, while a count of 5 writes 1 then 5; createFromParcel reads
        // the flag before deciding whether to read the count.
        stockLevel?.run {
            parcel.writeInt(1)
            parcel.writeInt(stockLevel)
        } ?: parcel.writeInt(0)

        parcel.writeString(stockLevelStatus)
    }

}
