/*
 * Holds a sub-family's string id, name and map of alternative names, filled by Gson and parcelled
 * by hand through the companion CREATOR.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A sub-family listed under a Family. Written inline by Family.writeToParcel, so the order here is
 * part of Family's parcel layout.
 */
class SubFamily(
  @SerializedName("ID")
  val id: String,
  @SerializedName("Name")
  val name: String,
  @SerializedName("Name_ol")
  val nameOl: HashMap<String, String>
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    // Example: a map with two entries is written as 2 followed by key, value, key, value.
    // createFromParcel reads two pairs back into a map of that initial capacity.
    parcel.writeInt(nameOl.size)
    for (item in nameOl) {
      parcel.writeString(item.key)
      parcel.writeString(item.value)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SubFamily> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): SubFamily {
      val id = parcel.readString()
      val name = parcel.readString()
      val size = parcel.readInt()
      val map = HashMap<String?, String?>(size)
      for (i in 0 until size) {
        map.put(parcel.readString(), parcel.readString())
      }
      // !! gives the non-null types the constructor needs, so a parcel holding null here throws
      // NullPointerException.
      return SubFamily(id!!, name!!, map as HashMap<String, String>)
    }

    override fun newArray(size: Int): Array<SubFamily?> {
      return arrayOfNulls(size)
    }
  }
}
