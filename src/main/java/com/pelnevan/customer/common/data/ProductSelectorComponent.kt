/*
 * A page component carrying one nullable productCodes string, filled by Gson from the
 * "productCodes" JSON key and passed between Android components as a Parcelable. Only that string
 * goes into and out of the parcel, and equality and hashing use it alone.
 */
package com.pelnevan.customer.common.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.page.Component

class ProductSelectorComponent(
    @SerializedName("productCodes")
    val productCodes: String?
) : Component(), Parcelable {

    /**
     * createFromParcel reads back exactly this one string, so the two must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productCodes)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ProductSelectorComponent) return false

        if (productCodes != other.productCodes) return false

        return true
    }

    override fun hashCode(): Int {
        // Null codes hash to 0, which matches equals treating two null codes as equal.
        return productCodes?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ProductSelectorComponent(productCodes=$productCodes)"
    }

    class ProductSelectorCreator : Parcelable.Creator<ProductSelectorComponent> {
        override fun createFromParcel(parcel: Parcel): ProductSelectorComponent {
            return ProductSelectorComponent(parcel.readString())
        }

        override fun newArray(size: Int): Array<ProductSelectorComponent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so Android's Parcelable machinery can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSelectorComponent> = ProductSelectorCreator()
    }
}
