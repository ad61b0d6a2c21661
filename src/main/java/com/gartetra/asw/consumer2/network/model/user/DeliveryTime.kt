/*
 * Carries earliest and latest delivery figures that Gson maps from four JSON keys, and copies them
 * through an Android Parcel. The write and read sides must keep the same field order: flag and day
 * count, then date string, first for earliest and then for latest.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as ApiValueAnnotation

data class DeliveryTime(
    @field:ApiValueAnnotation("earliestDays")
    val earliestDays: Int?,
    @field:ApiValueAnnotation("earliestDeliveryDate")
    val earliestDeliveryDate: String?,
    @field:ApiValueAnnotation("latestDays")
    val latestDays: Int?,
    @field:ApiValueAnnotation("latestDeliveryDate")
    val latestDeliveryDate: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        if (earliestDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(earliestDays)
        }
        parcel.writeString(earliestDeliveryDate)
        if (latestDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(latestDays)
        }
        parcel.writeString(latestDeliveryDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryTime> {
        override fun createFromParcel(parcel: Parcel): DeliveryTime {
            // Kotlin evaluates these arguments left to right, which keeps the reads in step with
            // writeToParcel. An earliestDays of 5 is read as 1 then 5, while a null is read as the
            // single 0 flag.
            return DeliveryTime(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeliveryTime?> {
            return arrayOfNulls(size)
        }
    }
}
