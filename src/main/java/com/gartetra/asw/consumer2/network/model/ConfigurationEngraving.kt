/*
 * Carries the engraving settings that Gson fills from the JSON keys, and passes them between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must move in
 * lockstep. Each field goes out as a presence int followed by its value and is read back in the
 * same order, so reordering, adding or dropping a field on one side only would shift every later
 * read. The nested Product is written by its own writeToParcel and rebuilt by its creator, so its
 * format is part of this one.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.Product
import kotlinx.parcelize.parcelableCreator

data class ConfigurationEngraving (
    @SerializedName("engravingEnabled")
    val engravingEnabled: Boolean? = null,

    @SerializedName("maxEngravingCharacterAllowed")
    val maxEngravingCharacterAllowed: Int? = null,

    @SerializedName("maxEngravingLinesAllowed")
    val maxEngravingLinesAllowed: Int? = null,

    @SerializedName("totalEngravedProductsOrderLimitation")
    val totalEngravedProductsOrderLimitation: Int? = null,

    @SerializedName("engravingProduct")
    val engravingProduct: Product? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(engravingEnabled == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            // A Boolean is stored as an int after the flag, so true becomes [1, 1], false becomes
            // [1, 0] and null becomes just [0].
            parcel.writeInt(if (engravingEnabled) 1 else 0)
        }

        if(maxEngravingCharacterAllowed == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(maxEngravingCharacterAllowed)
        }

        if(maxEngravingLinesAllowed == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(maxEngravingLinesAllowed)
        }

        if(totalEngravedProductsOrderLimitation == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(totalEngravedProductsOrderLimitation)
        }

        if(engravingProduct == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            // Product writes its fields inline with no length prefix, so the read side must
            // consume exactly what Product wrote before moving on.
            engravingProduct.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigurationEngraving> {
        override fun createFromParcel(parcel: Parcel): ConfigurationEngraving {
            // The flag is read first, and the value is read only when the flag is nonzero, so a
            // null field takes up one int and a present field takes two.
            val engravingEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val maxEngravingCharacterAllowed = if (parcel.readInt() == 0) null else parcel.readInt()
            val maxEngravingLinesAllowed = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalEngravedProductsOrderLimitation = if (parcel.readInt() == 0) null else parcel.readInt()
            // parcelableCreator looks up Product's CREATOR, which must read back exactly the
            // layout Product.writeToParcel produced above.
            val engravingProduct = if (parcel.readInt() == 0) null else parcelableCreator<Product>().createFromParcel(parcel)

            return ConfigurationEngraving(
                          engravingEnabled,
                          maxEngravingCharacterAllowed,
                          maxEngravingLinesAllowed,
                          totalEngravedProductsOrderLimitation,
                          engravingProduct)
        }

        override fun newArray(size: Int): Array<ConfigurationEngraving?> {
            return arrayOfNulls(size)
        }

    }
}
