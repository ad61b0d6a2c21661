/*
 * Holds store stock finder data mapped by Gson from JSON fields: a bounding box, a source point,
 * location text, paging, sort options and per-store cart entries. It moves between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor form a pair that writes and
 * reads every field in the same declared order, so adding, removing or reordering a field means
 * changing both in step. Each nullable value goes out as a 1 or 0 presence flag, and the value
 * follows only when the flag is 1.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.gartetra.asw.consumer2.network.model.DeprecatedPagination
import com.gartetra.asw.consumer2.network.model.SortType

data class StoreStockFinderCart(@com.google.gson.annotations.SerializedName("boundEastLongitude")
                                val boundEastLongitude: Double?,
                                @com.google.gson.annotations.SerializedName("boundNorthLatitude")
                                val boundNorthLatitude: Double?,
                                @com.google.gson.annotations.SerializedName("boundSouthLatitude")
                                val boundSouthLatitude: Double?,
                                @com.google.gson.annotations.SerializedName("boundWestLongitude")
                                val boundWestLongitude: Double?,
                                @com.google.gson.annotations.SerializedName("locationText")
                                val locationText: String?,
                                @com.google.gson.annotations.SerializedName("pagination")
                                val pagination: com.gartetra.asw.consumer2.network.model.DeprecatedPagination?,
                                @com.google.gson.annotations.SerializedName("sorts")
                                val sorts: MutableList<com.gartetra.asw.consumer2.network.model.SortType>?,
                                @com.google.gson.annotations.SerializedName("sourceLatitude")
                                val sourceLatitude: Double?,
                                @com.google.gson.annotations.SerializedName("sourceLongitude")
                                val sourceLongitude: Double?,
                                @com.google.gson.annotations.SerializedName("stores")
                                val stores: MutableList<StoreStockCartEntries>?) : Parcelable {
  // The Parcelable contract looks for a static CREATOR; createFromParcel delegates to the Parcel
  // constructor, and newArray gives a null-filled array of the requested size.
  companion object CREATOR : Parcelable.Creator<StoreStockFinderCart> {
    override fun createFromParcel(parcel: Parcel): StoreStockFinderCart {
      return StoreStockFinderCart(parcel)
    }

    override fun newArray(size: Int): Array<StoreStockFinderCart?> {
      return arrayOfNulls(size)
    }
  }

  // Reads the fields in the exact order writeToParcel wrote them; a flag of 0 yields null, and any
  // other flag reads the value that follows.
  constructor(parcel: Parcel) : this(
      parcel.run { if (readInt() == 0) null else readDouble() },
      parcel.run { if (readInt() == 0) null else readDouble() },
      parcel.run { if (readInt() == 0) null else readDouble() },
      parcel.run { if (readInt() == 0) null else readDouble() },
      parcel.readString(),
      parcel.run { if (readInt() == 0) null else DeprecatedPagination.CREATOR.createFromParcel(parcel) },
      parcel.run {
        // For a list, the flag is followed by a count and then that many elements, so a null list
        // reads back as null while an empty list, written as 1 then 0, reads back as an empty
        // ArrayList.
        if (readInt() == 0) {
          null
        } else {
          ArrayList<SortType>().apply {
            // The range is built once, so readInt consumes the count a single time before the loop
            // reads each element.
            for (i in 0 until readInt()) {
              add(SortType.CREATOR.createFromParcel(parcel))
            }
          }
        }
      },
      parcel.run { if (readInt() == 0) null else readDouble() },
      parcel.run { if (readInt() == 0) null else readDouble() },
      parcel.run {
        if (readInt() == 0) {
          null
        } else {
          ArrayList<StoreStockCartEntries>().apply {
            for (i in 0 until readInt()) {
              add(StoreStockCartEntries.CREATOR.createFromParcel(parcel))
            }
          }
        }
      }
                            )

  override fun describeContents(): Int {
    return 0
  }

  // For example, a null boundEastLongitude writes just 0 while 12.5 writes 1 then 12.5, and a
  // sorts list of two writes 1, 2 and then each SortType's own payload.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    boundEastLongitude?.let {
      parcel.writeInt(1)
      parcel.writeDouble(boundEastLongitude)
    } ?: parcel.writeInt(0)

    boundNorthLatitude?.let {
      parcel.writeInt(1)
      parcel.writeDouble(boundNorthLatitude)
    } ?: parcel.writeInt(0)

    boundSouthLatitude?.let {
      parcel.writeInt(1)
      parcel.writeDouble(boundSouthLatitude)
    } ?: parcel.writeInt(0)

    boundWestLongitude?.let {
      parcel.writeInt(1)
      parcel.writeDouble(boundWestLongitude)
    } ?: parcel.writeInt(0)

    // writeString accepts null by itself, so locationText needs no presence flag, and readString
    // in the constructor returns that null.
    parcel.writeString(locationText)

    // Pagination writes its own fields right after the flag, and the constructor hands the same
    // Parcel to DeprecatedPagination.CREATOR to read them, so both sides must stay aligned.
    pagination?.let {
      parcel.writeInt(1);
      pagination.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)

    sorts?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      it.forEach {
        it.writeToParcel(parcel, flags)
      }
    } ?: parcel.writeInt(0)

    sourceLatitude?.let {
      parcel.writeInt(1)
      parcel.writeDouble(sourceLatitude)
    } ?: parcel.writeInt(0)

    sourceLongitude?.let {
      parcel.writeInt(1)
      parcel.writeDouble(sourceLongitude)
    } ?: parcel.writeInt(0)

    stores?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      it.forEach {
        it.writeToParcel(parcel, flags)
      }
    } ?: parcel.writeInt(0)
  }
}
