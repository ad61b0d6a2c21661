/*
 * Pairs an SKU id with a shipped quantity for one line of a Package, read by Gson and stored in a
 * Parcel.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackageContent(
    @SerializedName("skuId") val skuId: String? = null,
    @SerializedName("shipQty") val shipQty: Int? = null
) : Parcelable {
    /**
     * Reads skuId first, then the presence flag and quantity, matching writeToParcel. Package
     * calls this through CREATOR once for each list element.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skuId)
        // A null quantity writes only 0, while a quantity of 3 writes 1 then 3.
        if (shipQty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shipQty)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackageContent> {
        override fun createFromParcel(parcel: Parcel): PackageContent {
            return PackageContent(parcel)
        }

        override fun newArray(size: Int): Array<PackageContent?> {
            return arrayOfNulls(size)
        }
    }
}
