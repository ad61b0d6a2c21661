/*
 * Enumerates the marital statuses, each bound by Gson to the JSON string of the same name.
 * Parceling stores only the constant's name.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class MaritalStatus : Parcelable {
  @SerializedName("DIVORCED") DIVORCED,
  @SerializedName("MARRIED") MARRIED,
  @SerializedName("PARTNER") PARTNER,
  @SerializedName("SEPARATED") SEPARATED,
  @SerializedName("SINGLE") SINGLE,
  @SerializedName("WIDOWED") WIDOWED;

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MaritalStatus> {
    override fun createFromParcel(parcel: Parcel): MaritalStatus {
      // valueOf requires the exact constant name, so renaming a constant breaks reading a parcel
      // that holds the old name. A null string fails at the !! operator.
      return valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<MaritalStatus?> {
      return arrayOfNulls(size)
    }
  }
}
