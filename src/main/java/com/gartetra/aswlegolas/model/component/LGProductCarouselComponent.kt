package com.gartetra.aswlegolas.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswlegolas.utils.NamedValue

@NamedValue("LegolasProductCarouselComponent")
data class LGProductCarouselComponent(
        @SerializedName("title") val title: String? = null,
        @SerializedName("products") val products: List<Product>? = null
) : ALGComponent() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LGProductCarouselComponent> {
            override fun createFromParcel(parcel: Parcel): LGProductCarouselComponent {
                return LGProductCarouselComponent(parcel).apply { id = parcel.readString(); typeCode = parcel.readString() }
            }

            override fun newArray(size: Int): Array<LGProductCarouselComponent?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Products are read as a presence flag, a count and then each item
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Product?>(size)
                for (i in 0 until size) {
                    list.add(parcel.readParcelable<Product>(LGProductCarouselComponent::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                list as List<Product>
            }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must mirror the private constructor: title, presence flag, count, then each
     * product. id and typeCode follow, read back by CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (products == null) {
            // A flag of 0 stands for a null list, and nothing else of the list follows it. An
            // empty list writes 1 and then a count of 0.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For two products this writes 1, 2 and then both items. The count lets the reader
            // presize the list and know when to stop.
            parcel.writeInt(products.size)
            for (product in products) {
                parcel.writeParcelable(product, flags)
            }
        }
        parcel.writeString(id)
        parcel.writeString(typeCode)
    }
}
