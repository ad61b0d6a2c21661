/*
 * Holds a nullable price, code, entry number and quantity, and turns them into a Parcel and back.
 * Each nullable number is written as a 1/0 presence marker, followed by the value only when it is
 * present. createFromParcel reads the fields in the same order: adjustedUnitPrice, code,
 * orderEntryNumber, quantity.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromotionOrderEntryConsumed(
        @SerializedName("adjustedUnitPrice")
        val adjustedUnitPrice: Double?,
        @SerializedName("code")
        val code: String?,
        @SerializedName("orderEntryNumber")
        val orderEntryNumber: Int?,
        @SerializedName("quantity")
        val quantity: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A price of 2.5 writes 1 then 2.5, while a null price writes only 0.
        adjustedUnitPrice?.let {
            parcel.writeInt(1)
            parcel.writeDouble(adjustedUnitPrice)
        } ?: parcel.writeInt(0)

        parcel.writeString(code)

        orderEntryNumber?.let {
            parcel.writeInt(1)
            parcel.writeInt(orderEntryNumber)
        } ?: parcel.writeInt(0)

        quantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PromotionOrderEntryConsumed> {
        override fun createFromParcel(parcel: Parcel): PromotionOrderEntryConsumed = PromotionOrderEntryConsumed(
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
        )

        override fun newArray(size: Int): Array<PromotionOrderEntryConsumed?> = kotlin.arrayOfNulls(size)
    }
}
