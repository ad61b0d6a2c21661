/*
 * Holds an optional list of cart modifications from JSON and parcels it with a presence flag, a
 * count and each element in turn. The reader rebuilds the list with CartModification's own
 * creator, so element writes and reads must stay matched.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.cart.CartModification
import kotlinx.parcelize.parcelableCreator

data class CartModifications (

        @SerializedName("cartModifications")
        val cartModifications: List<CartModification>? = null

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks a null list, so null and empty stay distinct: an empty list writes 1 then
        // 0 and reads back as an empty list.
        if (cartModifications == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val size: Int = cartModifications.size
            dest.writeInt(size)
            // Elements are written with no class marker, so the reader must know the element type
            // in advance; two items give 1, 2, item, item.
            for (cartModification: CartModification in cartModifications) {
                cartModification.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartModifications> =
                object : Parcelable.Creator<CartModifications> {
                    override fun createFromParcel(source: Parcel): CartModifications {
                        val list: ArrayList<CartModification>?
                        if (source.readInt() == 0) {
                            list = null
                        } else {
                            // The count sets the list capacity and the number of elements read, so
                            // it must equal the size written.
                            val count = source.readInt()
                            list = ArrayList(count)
                            var i = 0
                            while (i != count) {
                                // parcelableCreator finds CartModification's CREATOR, which must
                                // read exactly what CartModification.writeToParcel wrote for the
                                // next element to start in the right place.
                                list.add(parcelableCreator<CartModification>().createFromParcel(source))
                                i++
                            }
                        }
                        return CartModifications(list)
                    }
                    override fun newArray(size: Int): Array<CartModifications?> = arrayOfNulls(size)
                }
    }
}
