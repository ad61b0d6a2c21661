/*
 * Pairs an optional ConsentTemplateGroup with an optional list of ConsentTemplate entries for
 * Parcel transport. Each field is prefixed by an int presence flag, and the list also by its size,
 * so the constructor rebuilds the object by reading the same ints in the same order writeToParcel
 * writes them.
 */
package com.gartetra.asw.consumer2.network.model.consent

import android.os.Parcel
import android.os.Parcelable

data class ConsentGrouped(
        val consentTemplateGroup: ConsentTemplateGroup?,
        val consentTemplate: List<ConsentTemplate>?
) : Parcelable {
  constructor(parcel: Parcel) : this(
          parcel.let {
            if (it.readInt() != 0) {
              ConsentTemplateGroup.CREATOR.createFromParcel(it)
            } else {
              null
            }
          },
          parcel.let {
            if (it.readInt() != 0) {
              val size = it.readInt()
              // Preallocates to the written size and reads exactly that many templates; a list [a,
              // b] is written as 1, 2, a, b, while an empty list is written as 1, 0 and reads back
              // as empty rather than null.
              ArrayList<ConsentTemplate>(size).apply {
                (0 until size).forEach { _ ->
                  add(ConsentTemplate(it))
                }
              }
            } else {
              null
            }
          }
          )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    consentTemplateGroup.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        it.writeToParcel(parcel, flags)
      }
    }

    consentTemplate.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(it.size)
        it.forEach { it.writeToParcel(parcel, flags) }
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ConsentGrouped> {
      override fun createFromParcel(parcel: Parcel): ConsentGrouped {
        return ConsentGrouped(parcel)
      }

      override fun newArray(size: Int): Array<ConsentGrouped?> {
        return arrayOfNulls(size)
      }
    }
  }
}
