/*
 * Holds an hour and minute from Gson along with a formatted hour string, and parcels them in
 * declared order. The string is written directly, and each nullable Int is written behind a 1 or 0
 * presence flag.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable

data class Time(@com.google.gson.annotations.SerializedName("formattedHour")
                val formattedHour: String?,
                @com.google.gson.annotations.SerializedName("hour")
                val hour: Int?,
                @com.google.gson.annotations.SerializedName("minute")
                val minute: Int?) : Parcelable {
  companion object CREATOR : Parcelable.Creator<Time> {
    override fun createFromParcel(parcel: Parcel): Time {
      return Time(parcel)
    }

    override fun newArray(size: Int): Array<Time?> {
      return arrayOfNulls(size)
    }
  }

  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.run { if (readInt() == 0) null else readInt() },
      parcel.run { if (readInt() == 0) null else readInt() })

  override fun describeContents(): Int {
    return 0
  }

  /**
   * For example, hour 9 with a null minute writes the string, then 1 and 9, then 0, and the
   * constructor reads them back in that order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(formattedHour)

    hour?.let {
      parcel.writeInt(1)
      parcel.writeInt(hour)
    } ?: parcel.writeInt(0)

    minute?.let {
      parcel.writeInt(1)
      parcel.writeInt(minute)
    } ?: parcel.writeInt(0)
  }
}
