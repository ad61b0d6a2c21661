/*
 * Holds one key/value string pair from JSON and parcels the key before the value.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuestionEntry(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(key)
      writeString(value)
    }
  }

  class Creator : Parcelable.Creator<QuestionEntry> {
    /**
     * Both strings are read back in the order they were written, and the !! means a null string in
     * the parcel throws NullPointerException instead of building an entry.
     */
    override fun createFromParcel(source: Parcel): QuestionEntry = QuestionEntry(
        source.readString()!!,
        source.readString()!!
    )

    override fun newArray(size: Int): Array<QuestionEntry?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<QuestionEntry> = Creator()
  }
}
