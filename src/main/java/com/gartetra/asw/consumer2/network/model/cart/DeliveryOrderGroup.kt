/*
 * Holds one shop's delivery group in a cart, which Gson reads from JSON through the SerializedName
 * keys, and passes it between Android components as a Parcelable. writeToParcel writes the fields
 * in declaration order, and Creator.createFromParcel reads them back in that same order, so the
 * two methods must change together. Each nullable non-string field is preceded by an int flag, 0
 * for null and 1 for present, while strings rely on Parcel's own null handling.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode

data class DeliveryOrderGroup(
        @SerializedName("quantity") val quantity: String? = null,
        @SerializedName("entry") val entry: OrderEntry? = null,
        @SerializedName("shopName") val shopName: String? = null,
        @SerializedName("shopId") val shopId: String? = null,
        @SerializedName("leadTimeToShip") val leadTimeToShip: Int? = null,
        @SerializedName("availableShippingOptions") val availableShippingOptions: List<DeliveryMode>? = null,
        @SerializedName("selectedShippingOption") val selectedShippingOption: DeliveryMode? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * A present field writes 1 and then its value, so leadTimeToShip = 5 writes 1 then 5, while
     * null writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(quantity)
            if (entry == null) writeInt(0) else {
                writeInt(1)
                entry.writeToParcel(this, flags)
            }
            writeString(shopName)
            writeString(shopId)
            if (leadTimeToShip == null) writeInt(0) else {
                writeInt(1)
                writeInt(leadTimeToShip)
            }
            // The list writes its flag, its size and then each DeliveryMode, so two options give
            // 1, 2, option, option; an empty list gives 1, 0 and reads back as an empty list
            // rather than null.
            if (availableShippingOptions == null) writeInt(0) else {
                writeInt(1)
                writeInt(availableShippingOptions.size)
                availableShippingOptions.forEach { it.writeToParcel(this, flags) }
            }
            if (selectedShippingOption == null) writeInt(0) else {
                writeInt(1)
                selectedShippingOption.writeToParcel(this, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<DeliveryOrderGroup> {
        override fun createFromParcel(source: Parcel): DeliveryOrderGroup = DeliveryOrderGroup(
                source.readString(),
                source.readInt().let { if (it == 0) null else OrderEntry.CREATOR.createFromParcel(source) },
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else source.readInt() },
                source.readInt().let { if (it == 0) null else ArrayList<DeliveryMode>().apply { repeat(source.readInt()) { add(DeliveryMode.CREATOR.createFromParcel(source)) } } },
                source.readInt().let { if (it == 0) null else DeliveryMode.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<DeliveryOrderGroup?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryOrderGroup> = Creator()
    }
}
