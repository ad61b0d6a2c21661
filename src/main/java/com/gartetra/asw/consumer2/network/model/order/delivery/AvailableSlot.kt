/*
 * Pairs a delivery date with its dispatch date, both kept as the raw strings from JSON, and moves
 * them through a Parcel.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AvailableSlot(
    @SerializedName("deliveryDate")
    val deliveryDate: String? = null,
    @SerializedName("dispatchDate")
    val dispatchDate: String? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<AvailableSlot> {
        override fun createFromParcel(parcel: Parcel): AvailableSlot {
            // Reads deliveryDate first and dispatchDate second, mirroring writeToParcel. The two
            // share a type, so getting the order wrong on either side would compile yet swap the
            // dates.
            return AvailableSlot(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AvailableSlot?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        writeTo.writeString(deliveryDate)
        writeTo.writeString(dispatchDate)

    }
}
