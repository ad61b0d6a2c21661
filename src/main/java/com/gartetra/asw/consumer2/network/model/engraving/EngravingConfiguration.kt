/*
 * Holds engraving settings that Gson fills from the JSON keys in each SerializedName, and passes
 * them between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the same sequence of ints in the same field order. A Product is written through its own
 * writeToParcel and read back through the creator that parcelableCreator finds for Product.
 * Because a flag comes before each field, a null engravingEnabled stays null and does not fall
 * back to the false default.
 */
package com.gartetra.asw.consumer2.network.model.engraving

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.Product
import kotlinx.parcelize.parcelableCreator

data class EngravingConfiguration(
    @SerializedName("engravingEnabled")
    val engravingEnabled: Boolean? = false,
    @SerializedName("engravingProduct")
    val engravingProduct: Product? = null,
    @SerializedName("maxEngravingCharacterAllowed")
    val maxEngravingCharacterAllowed: Int? = null,
    @SerializedName("maxEngravingLinesAllowed")
    val maxEngravingLinesAllowed: Int? = null,
    @SerializedName("totalEngravedProductsOrderLimitation")
    val totalEngravedProductsOrderLimitation: Int? = null
) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: enabled true, no product, 30 characters, 2 lines and no order limit give the
        // ints 1, 1, 0, 1, 30, 1, 2, 0.
        if (engravingEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (engravingEnabled) 1 else 0)
        }
        if (engravingProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            engravingProduct.writeToParcel(parcel, flags)
        }
        if (maxEngravingCharacterAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxEngravingCharacterAllowed)
        }
        if (maxEngravingLinesAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxEngravingLinesAllowed)
        }
        if (totalEngravedProductsOrderLimitation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalEngravedProductsOrderLimitation)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EngravingConfiguration> {
        override fun createFromParcel(parcel: Parcel): EngravingConfiguration {
            // Kotlin evaluates the arguments left to right, so each flag is read just before its
            // value and the fields line up with the constructor order.
            return EngravingConfiguration(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<Product>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EngravingConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
