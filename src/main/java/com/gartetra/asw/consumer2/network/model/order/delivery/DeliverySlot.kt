/*
 * Holds one delivery time slot parsed by Gson from the SerializedName keys, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes the ten fields in declaration
 * order, and Creator.createFromParcel reads them back in that same order, so the two must change
 * together. Strings go straight through writeString, while the Boolean and both Long values are
 * written as an int flag followed by the value.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeliverySlot(

    @SerializedName("date")
    val date: String?,

    @SerializedName("encodedValue")
    val encodedValue: String?,

    @SerializedName("from")
    val from: String?,

    @SerializedName("to")
    val to: String?,

    @SerializedName("fastlane")
    val fastlane: Boolean?,

    @SerializedName("deliveryPromise")
    val deliveryPromise: String?,

    @SerializedName("formattedDate")
    val formattedDate: String?,

    @SerializedName("formattedTimeSlot")
    val formattedTimeSlot: String?,

    @SerializedName("startTime")
    val startTime: Long?,

    @SerializedName("endTime")
    val endTime: Long?

) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeliverySlot> = Creator()
    }

    class Creator : Parcelable.Creator<DeliverySlot> {
        // Nullable non-string values are preceded by a presence flag.
        override fun createFromParcel(source: Parcel): DeliverySlot = DeliverySlot(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().takeIf { it != 0 }?.let { source.readLong() },
                source.readInt().takeIf { it != 0 }?.let { source.readLong() }
        )

        override fun newArray(size: Int): Array<DeliverySlot?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(date)
        writeString(encodedValue)
        writeString(from)
        writeString(to)
        if (fastlane == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (fastlane) 1 else 0)
        }
        writeString(deliveryPromise)
        writeString(formattedDate)
        writeString(formattedTimeSlot)
        if (startTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(startTime)
        }
        if (endTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(endTime)
        }
        // Unit gives the with block an explicit Unit result to match the override's return type.
        Unit
    }
}
