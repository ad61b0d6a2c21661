/*
 * Wraps a nullable list of key/value feature entries and parcels it as a null flag, then the list
 * size, then each entry's own data in list order.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoreStockFeatures(
    @SerializedName("entry")
        val entry: List<StoreStockFeaturesEntry>?
) : Parcelable {
    /**
     * A flag of 0 gives null; a flag of 1 with a count of 0 gives an empty list, so null and empty
     * come back as different values. The count read here decides how many entries are parsed, so
     * it must equal the size that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt()==0) null else ArrayList<StoreStockFeaturesEntry>().apply { repeat(parcel.readInt()) {this.add(StoreStockFeaturesEntry.CREATOR.createFromParcel(parcel))} }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (entry==null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(entry.size); entry.forEach { it.writeToParcel(parcel, flags) } }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreStockFeatures> {
        override fun createFromParcel(parcel: Parcel): StoreStockFeatures {
            return StoreStockFeatures(parcel)
        }

        override fun newArray(size: Int): Array<StoreStockFeatures?> {
            return arrayOfNulls(size)
        }
    }

}
