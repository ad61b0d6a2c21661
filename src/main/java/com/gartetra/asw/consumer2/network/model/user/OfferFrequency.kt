/*
 * Gives the two offer frequencies, mapped by Gson to the identical JSON strings. Parceling writes
 * the name, and reading restores it with valueOf, which fails on null or unknown names.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class OfferFrequency : Parcelable {
  @SerializedName("WEEKLY") WEEKLY,
  @SerializedName("DAILY") DAILY;

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OfferFrequency> {
    override fun createFromParcel(parcel: Parcel): OfferFrequency {
      return valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<OfferFrequency?> {
      return arrayOfNulls(size)
    }
  }
}
