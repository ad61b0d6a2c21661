/*
 * Models one consent entry with a nullable active flag, a code, a value and two date strings,
 * named for JSON by Gson and flattened into a Parcel. The Parcel constructor must consume fields
 * in exactly the order writeToParcel emits them, or every later field shifts by one.
 */
package com.gartetra.asw.consumer2.network.model.consent

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ExcludeSerialize

data class Consent(

  @field:SerializedName("active")
  var active: Boolean?,

  @field:SerializedName("code")
  val code: String?,

  @field:SerializedName("value")
  var value: String?,

  @ExcludeSerialize
  @field:SerializedName("consentGivenDate")
  val consentGivenDate: String?,

  @ExcludeSerialize
  @field:SerializedName("consentWithdrawnDate")
  val consentWithdrawnDate: String?

) : Parcelable {
  /**
   * The first int is the presence flag: 0 gives null, otherwise a second int is read and any
   * nonzero value means true, so active=false travels as 1 then 0 and a null active as a single 0.
   */
  constructor(parcel: Parcel) : this(
      parcel.readInt().let { i -> if (i == 0) null else parcel.readInt() != 0 },
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString())

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Presence flag, followed by the value when not null
    if (active == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (active!!) 1 else 0)
    }
    parcel.writeString(code)
    parcel.writeString(value)
    parcel.writeString(consentGivenDate)
    parcel.writeString(consentWithdrawnDate)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Consent> {
      override fun createFromParcel(parcel: Parcel): Consent {
        return Consent(parcel)
      }

      override fun newArray(size: Int): Array<Consent?> {
        return arrayOfNulls(size)
      }
    }
  }
}
