/*
 * A key and value pair, either of which may be null, that passes between Android components as a
 * Parcelable. The Parcel constructor reads both strings in the order writeToParcel writes them,
 * and unlike AccountDeletionConfig it keeps nulls.
 */
package com.gartetra.asw.consumer2.utils

import android.os.Parcel
import android.os.Parcelable

data class GenericKeyValueObject(
   val key: String?,
   val value: String?
) : Parcelable {

   constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString()
   )

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(key)
      parcel.writeString(value)
   }

   override fun describeContents(): Int = 0

   companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<GenericKeyValueObject> {
         override fun createFromParcel(parcel: Parcel): GenericKeyValueObject {
            return GenericKeyValueObject(parcel)
         }

         override fun newArray(size: Int): Array<GenericKeyValueObject?> {
            return arrayOfNulls(size)
         }
      }
   }
}
