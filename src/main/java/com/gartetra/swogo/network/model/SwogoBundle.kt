/*
 * Holds a bundle's items and totals the price of the selected ones. It flattens itself to a Parcel
 * as an item count followed by each item written inline.
 */
package com.gartetra.swogo.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SwogoBundle(
    val items: MutableList<SwogoItem> = mutableListOf()
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(out, flags)
        }
    }

    /**
     * Sums price times quantity over selected items only, and counts a missing price as 0.0. For
     * example, a selected 10.0 item with quantity 2, plus an unselected item, plus a selected item
     * with no price, gives 20.0.
     */
    fun getTotalPrice(): Double {
        return items
            .filter { it.isSelected }
            .sumOf { it.product.price?.value?.times(it.quantity) ?: 0.0 }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwogoBundle> = SwogoBundleCreator()
    }

    class SwogoBundleCreator : Parcelable.Creator<SwogoBundle> {
        override fun createFromParcel(parcel: Parcel): SwogoBundle {
            return SwogoBundle(
                MutableList(parcel.readInt()) {
                    SwogoItem.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<SwogoBundle?> {
            return arrayOfNulls(size)
        }
    }
}
