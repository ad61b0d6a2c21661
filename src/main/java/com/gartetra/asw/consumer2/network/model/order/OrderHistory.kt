/*
 * Carries a page of order history, its pagination and the available sort types as parsed from
 * JSON, and serializes them into a Parcel. The three fields are written in a fixed order: orders,
 * pagination, sorts. createFromParcel reads them back in that same order, so any new field must go
 * at the same position in both methods.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.DeprecatedPagination
import com.gartetra.asw.consumer2.network.model.SortType

data class OrderHistory(
    @SerializedName("orders")
    val orders: List<Order>?,
    @SerializedName("pagination")
    val pagination: DeprecatedPagination?,
    @SerializedName("sorts")
    val sorts: List<SortType>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OrderHistory> {
        override fun createFromParcel(parcel: Parcel): OrderHistory {
            return OrderHistory(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Order>(size).apply {
                        repeat(size) {
                            add(Order.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else DeprecatedPagination.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<SortType>(size).apply {
                        repeat(size) {
                            add(SortType.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<OrderHistory?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (orders == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orders.size)
            orders.forEach { it.writeToParcel(parcel, flags) }
        }
        if (pagination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pagination.writeToParcel(parcel, flags)
        }
        // Sorts use the same flag-and-count layout as orders: a null list writes only 0, and an
        // empty one writes 1 and then 0.
        if (sorts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sorts.size)
            sorts.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents() = 0
}
