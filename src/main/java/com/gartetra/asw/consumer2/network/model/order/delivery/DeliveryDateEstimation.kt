/*
 * Holds an estimated delivery date, a message and a store name. All three are nullable strings
 * with no defaults, so Kotlin callers must pass each one.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryDateEstimation(
    @SerializedName("date")
    val date: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("storeName")
    val storeName: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DeliveryDateEstimation> {
        override fun createFromParcel(parcel: Parcel): DeliveryDateEstimation {
            // These positional reads must follow the write order: date, message, storeName. Adding
            // a field means appending it at the same position in both this creator and
            // writeToParcel.
            return DeliveryDateEstimation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeliveryDateEstimation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(write: Parcel, flags: Int) {
        write.writeString(date)
        write.writeString(message)
        write.writeString(storeName)
    }
}
