/*
 * Describes one order line with Gson field names and Parcelable support. writeToParcel and the
 * Parcel constructor share one field order, with an int presence flag before each nullable number.
 */
package com.gartetra.taggstar.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderItem(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("unitPrice")
        val unitPrice: Double? = null,
        @SerializedName("quantity")
        val quantity: Int? = null,
        @SerializedName("category")
        val category: String? = null,
) : Parcelable {
    // Nullable numbers are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString())

    /**
     * Writes id, flag and unitPrice, flag and quantity, then category; the constructor must read
     * in exactly this order. Example: OrderItem("a", null, 2, "c") writes "a", 0, 1, 2, "c", and
     * reading 0 yields a null price, then 1 followed by 2 yields quantity 2.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (unitPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(unitPrice)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeString(category)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderItem> {
        override fun createFromParcel(parcel: Parcel): OrderItem {
            return OrderItem(parcel)
        }

        /**
         * The Parcelable.Creator contract wants an empty array of the requested size.
         */
        override fun newArray(size: Int): Array<OrderItem?> {
            return arrayOfNulls(size)
        }
    }
}
