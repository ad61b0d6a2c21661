/*
 * Lists the interest categories, each matched by Gson to an identical JSON string. For parceling,
 * only the constant's name is written, and reading looks it up with valueOf, so a null or unknown
 * name fails.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class Interest : Parcelable {
  @SerializedName("BABY") BABY,
  @SerializedName("HEALTH") HEALTH,
  @SerializedName("BEAUTY") BEAUTY,
  @SerializedName("MANCARE") MANCARE;

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Interest> {
    override fun createFromParcel(parcel: Parcel): Interest {
      return valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Interest?> {
      return arrayOfNulls(size)
    }
  }
}
