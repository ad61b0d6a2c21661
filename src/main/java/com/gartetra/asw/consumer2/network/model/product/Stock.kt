/*
 * Describes a product's stock as an optional numeric level, message and status, all defaulting to
 * null so Gson or callers can omit them. The parcel layout is a flag plus a long for the level,
 * then the message string, then a flag plus the status's own encoding, and createFromParcel must
 * read them in exactly that order.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Stock(
    @SerializedName("stockLevel")
    val stockLevel: Long? = null,
    @SerializedName("stockLevelMessage")
    val stockLevelMessage: String? = null,
    @SerializedName("stockLevelStatus")
    val stockLevelStatus: StockLevelStatus? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by an int marking their presence
        val stockLevel = this.stockLevel
        if (stockLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: level 5 with status LOW_STOCK and no message writes 1, 5L, a null string,
            // 1, and then "LOW_STOCK" as the enum's name.
            parcel.writeLong(stockLevel)
        }
        parcel.writeString(stockLevelMessage)
        val stockLevelStatus = this.stockLevelStatus
        if (stockLevelStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stockLevelStatus.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Stock> {
        override fun createFromParcel(parcel: Parcel): Stock {
            return Stock(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) StockLevelStatus.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Stock?> {
            return arrayOfNulls(size)
        }
    }
}
