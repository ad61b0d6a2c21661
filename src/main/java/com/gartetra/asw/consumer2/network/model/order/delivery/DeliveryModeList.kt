/*
 * Wraps the deliveryModes JSON array and parcels it as a count, followed by each DeliveryMode in
 * turn.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryModeList(
    @SerializedName("deliveryModes")
    val deliveryModes: List<DeliveryMode>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DeliveryModeList> {
        override fun createFromParcel(source: Parcel): DeliveryModeList =
            DeliveryModeList(arrayListOf<DeliveryMode>().apply {
                // There is no null flag because the list is non-null; an empty list writes a count
                // of 0 and reads back empty.
                repeat(source.readInt()) {
                    add(DeliveryMode.CREATOR.createFromParcel(source))
                }
            })


        override fun newArray(size: Int): Array<DeliveryModeList?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each element reuses DeliveryMode.writeToParcel, so this list reads back correctly only while
     * that class's write and read orders match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel!!) {
            writeInt(deliveryModes.size)
            deliveryModes.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }
}
