/*
 * Wraps a product in a bundle with its selection state, alternatives, default flag and quantity,
 * which SwogoBundle.getTotalPrice reads. All five fields are parcelled in constructor order.
 */
package com.gartetra.swogo.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.gartetra.asw.consumer2.network.model.product.Product

@Keep
data class SwogoItem(

    val product: Product,
    var isSelected: Boolean = true,
    var alternatives: List<String> = listOf(),
    val isDefaultProduct: Boolean = false,
    var quantity: Int = 1

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable stores the product's class name before its data, so the creator reads it
        // back with readParcelable, using SwogoItem's class loader to resolve that class.
        out.writeParcelable(product, flags)
        // Booleans are written as 1 or 0 and read back as true for any nonzero value.
        out.writeInt(if(isSelected) 1 else 0)
        out.writeStringList(alternatives)
        out.writeInt(if(isDefaultProduct) 1 else 0)
        out.writeInt(quantity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwogoItem> = SwogoItemCreator()
    }

    class SwogoItemCreator : Parcelable.Creator<SwogoItem> {
        override fun createFromParcel(parcel: Parcel) = SwogoItem(
            parcel.readParcelable(SwogoItem::class.java.classLoader)!!,
            parcel.readInt() != 0,
            parcel.createStringArrayList()!!,
            parcel.readInt() != 0,
            parcel.readInt(),
        )

        override fun newArray(size: Int): Array<SwogoItem?> {
            return arrayOfNulls(size)
        }
    }
}
