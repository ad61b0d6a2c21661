/*
 * Holds one configuration entry of three nullable strings, named for JSON through Gson annotations
 * and made Parcelable so it can move between Android components; the Parcel constructor reads the
 * strings back in exactly the order writeToParcel writes them.
 */
package com.gartetra.asw.consumer2.network.model.configuration

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConfigurationValue(
        @field:SerializedName("description")
        val description: String?,

        @field:SerializedName("key")
        val key: String?,

        @field:SerializedName("value")
        val value: String?

) : Parcelable {
  /**
   * Reads description, key and value in that order, so any change to one side's order must be
   * mirrored on the other; a null written by writeString reads back as null.
   */
  constructor(parcel: Parcel) : this(
          parcel.readString(),
          parcel.readString(),
          parcel.readString())

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(description)
    parcel.writeString(key)
    parcel.writeString(value)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ConfigurationValue> {
      override fun createFromParcel(parcel: Parcel): ConfigurationValue {
        return ConfigurationValue(parcel)
      }

      override fun newArray(size: Int): Array<ConfigurationValue?> {
        return arrayOfNulls(size)
      }
    }
  }
}
