/*
 * Enumerates stock availability states, mapping camel-case JSON strings such as inStock to
 * upper-case constants through Gson. Parcels carry the constant name, not the JSON string, so
 * createFromParcel expects IN_STOCK rather than inStock, and valueOf throws
 * IllegalArgumentException on any unmatched name.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class StockLevelStatus : Parcelable {
    @SerializedName("inStock")
    IN_STOCK,
    @SerializedName("instoreOnly")
    IN_STORE_ONLY,
    @SerializedName("lowStock")
    LOW_STOCK,
    @SerializedName("noInfo")
    NO_INFO,
    @SerializedName("outOfStock")
    OUT_OF_STOCK;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<StockLevelStatus> {
        override fun createFromParcel(parcel: Parcel): StockLevelStatus {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StockLevelStatus?> {
            return arrayOfNulls(size)
        }
    }
}
