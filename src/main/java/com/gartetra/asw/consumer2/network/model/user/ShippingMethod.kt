/*
 * Holds one shipping option read by Gson from the JSON keys named in the annotations and passes it
 * between Android components as a Parcelable. writeToParcel writes the seven fields in declaration
 * order, and createFromParcel reads them back in exactly that order, so any field added or moved
 * must change both methods together. Each nullable nested object is preceded by an int presence
 * flag, while strings are written directly.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.gartetra.asw.consumer2.network.model.Price
import com.google.gson.annotations.SerializedName as b

data class ShippingMethod(

    @field:b("code")
    val code: String?,

    @field:b("deliveryTime")
    val deliveryTime: DeliveryTime?,

    @field:b("label")
    val label: String?,

    @field:b("shippingFreeAmount")
    val shippingFreeAmount: Price?,

    @field:b("shippingPriceUnit")
    val shippingPriceUnit: Price?,

    @field:b("shippingZoneCode")
    val shippingZoneCode: String?,

    @field:b("shippingZoneLabel")
    val shippingZoneLabel: String?,

): Parcelable {

    companion object CREATOR : Parcelable.Creator<ShippingMethod> {

        override fun createFromParcel(parcel: Parcel) = ShippingMethod(
            code = parcel.readString(),
            deliveryTime = parcel.readInt().takeIf {
                // Any nonzero flag means a nested value follows; a zero flag yields null without
                // reading further bytes for that field.
                0 != it
            }?.let {
                DeliveryTime.CREATOR.createFromParcel(parcel)
            },
            label = parcel.readString(),
            shippingFreeAmount = parcel.readInt().takeIf {
                0 != it
            }?.let {
                Price.CREATOR.createFromParcel(parcel)
            },
            shippingPriceUnit = parcel.readInt().takeIf {
                0 != it
            }?.let {
                Price.CREATOR.createFromParcel(parcel)
            },
            shippingZoneCode = parcel.readString(),
            shippingZoneLabel = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<ShippingMethod?>(size)

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {

        writeString(code)

        // Presence flag is written before the nested value
        if (deliveryTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object writes into the same parcel right after its flag, so its own
            // creator finds its bytes at the current read position.
            deliveryTime.writeToParcel(parcel, flags)
        }

        writeString(label)
        // The flag for shippingFreeAmount comes right after label, matching the read order in
        // createFromParcel.
        if (shippingFreeAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            shippingFreeAmount.writeToParcel(parcel, flags)
        }

        if (shippingPriceUnit == null) {
            writeInt(0)
        } else {
            writeInt(1)
            shippingPriceUnit.writeToParcel(parcel, flags)
        }

        // The two zone strings come last, just as createFromParcel reads them after both price
        // objects.
        writeString(shippingZoneCode)
        writeString(shippingZoneLabel)

    }

}
