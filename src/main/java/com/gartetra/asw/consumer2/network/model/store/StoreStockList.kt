/*
 * Wraps the Gson field pointOfServices as a nullable list of StoreStock. It parcels the list as a
 * 1 or 0 presence flag, then the size and each element's own payload, and the Parcel constructor
 * reads them back in that order.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable

data class StoreStockList(@com.google.gson.annotations.SerializedName("pointOfServices")
                          val stores: MutableList<StoreStock>? = null) : Parcelable {
  companion object CREATOR : Parcelable.Creator<StoreStockList> {
    override fun createFromParcel(parcel: Parcel): StoreStockList {
      return StoreStockList(parcel)
    }

    override fun newArray(size: Int): Array<StoreStockList?> {
      return arrayOfNulls(size)
    }
  }

  constructor(parcel: Parcel) : this(
      parcel.run {
        if (readInt() == 0) {
          null
        } else {
          ArrayList<StoreStock>().apply {
            for (i in 0 until readInt()) {
              add(StoreStock.CREATOR.createFromParcel(parcel))
            }
          }
        }
      }
                            )

  override fun describeContents(): Int {
    return 0
  }

  /**
   * A null list writes only 0 and reads back as null, while an empty list writes 1 and 0 and reads
   * back empty.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    stores?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      it.forEach {
        it.writeToParcel(parcel, flags)
      }
    } ?: parcel.writeInt(0)
  }
}
