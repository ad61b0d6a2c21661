/*
 * Groups the cart or order entries that ship to one delivery address, with their quantity and
 * taxed total, and flattens the group into an Android parcel. The address, entry list, quantity
 * and total are each framed by a presence flag. The list also carries a size, followed by each
 * OrderEntry's own data. Creator rebuilds the group through Address.CREATOR, OrderEntry.CREATOR
 * and Price.CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.OrderEntry

/**
 * The entries of a cart or order delivered to one address.
 */
data class DeliveryOrderEntryGroup(
    @SerializedName("deliveryAddress")
    val deliveryAddress: Address? = null,
    @SerializedName("entries")
    val entries: List<OrderEntry>? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("totalPriceWithTax")
    val totalPriceWithTax: Price? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        deliveryAddress.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        entries.let { list ->
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size tells the reader how many entries follow. Two entries give 1, 2 and
                // then both entries' data. An empty list gives 1, 0 and is read back as an empty
                // list, not null.
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        // A present quantity takes two ints; for example, 3 writes 1 and then 3, while null writes
        // only 0.
        quantity.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        totalPriceWithTax.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    class Creator : Parcelable.Creator<DeliveryOrderEntryGroup> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): DeliveryOrderEntryGroup {
            // List(size) calls OrderEntry.CREATOR once per element in index order, which matches
            // the write loop's order.
            return DeliveryOrderEntryGroup(
                deliveryAddress = if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                entries = if (parcel.readInt() == 0) null else List(parcel.readInt()) { OrderEntry.CREATOR.createFromParcel(parcel) },
                quantity = if (parcel.readInt() == 0) null else parcel.readInt(),
                totalPriceWithTax = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DeliveryOrderEntryGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryOrderEntryGroup> = Creator()
    }
}
