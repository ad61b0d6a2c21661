/*
 * Carries the optional selectedDeliveryDate sent as JSON and parcels it as a single string.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryModeSlotRequest(
    @SerializedName("selectedDeliveryDate")
    val selectedDeliveryDate: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DeliveryModeSlotRequest> {
        override fun createFromParcel(source: Parcel): DeliveryModeSlotRequest =
            DeliveryModeSlotRequest(
                selectedDeliveryDate = source.readString()
            )

        override fun newArray(size: Int): Array<DeliveryModeSlotRequest?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel!!){
            writeString(selectedDeliveryDate)
        }
    }
}
