/*
 * Holds one day's closing and opening Time, read from JSON by Gson and passed between Android
 * components as a Parcelable. Each nullable Time is written as a presence int (1 present, 0
 * absent) followed by the Time's own fields.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpeningDay(
        @SerializedName("closingTime")
    val closingTime: Time?,
        @SerializedName("openingTime")
    val openingTime: Time?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        closingTime?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        openingTime?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpeningDay> {
        override fun createFromParcel(parcel: Parcel): OpeningDay {
            // Kotlin evaluates arguments left to right, so the first flag read belongs to
            // closingTime, matching the write order in writeToParcel.
            return OpeningDay(
                    if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<OpeningDay?> {
            return arrayOfNulls(size)
        }
    }
}
