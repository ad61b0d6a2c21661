/*
 * Models a basket as an optional list of OrderItem line items, mapped from the "lineItems" JSON
 * key. writeToParcel and the CREATOR must agree on one layout: a presence flag, then a count, then
 * each item in order.
 */
package com.gartetra.taggstar.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaggstarBasket(
    @SerializedName("lineItems")
    val lineItems: List<OrderItem>? = null): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            val lineItemsValue = lineItems
            // A 0 flag marks a null list. An empty list writes flag 1 and count 0, so it stays
            // distinct from null after the round trip.
            if (lineItemsValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(lineItemsValue.size)
                lineItemsValue.forEach { itemValue -> itemValue.writeToParcel(this, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TaggstarBasket> = object : Parcelable.Creator<TaggstarBasket> {
            override fun createFromParcel(source: Parcel): TaggstarBasket{
                val lineItemsData = if (source.readInt() == 0) {
                    null
                } else {
                    val lineItemsLength = source.readInt()
                    // Each item is read with OrderItem's own CREATOR, in the order the items were
                    // written. For example, flag 1 followed by count 2 makes this read exactly two
                    // items.
                    ArrayList<OrderItem>(lineItemsLength).apply {
                        repeat(lineItemsLength) {
                            add(OrderItem.CREATOR.createFromParcel(source))
                        }
                    }
                }
                return TaggstarBasket(
                    lineItems = lineItemsData
                )
            }

            override fun newArray(size: Int): Array<TaggstarBasket?> = arrayOfNulls(size)
        }
    }

}
