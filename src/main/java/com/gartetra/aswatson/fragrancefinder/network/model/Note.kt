/*
 * Holds an ingredient note with its numeric id, name and map of alternative names, filled by Gson
 * and parcelled by hand through the companion CREATOR.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A consolidated ingredient (note), as listed by the ingredient search. The id is what
 * ConsolidatedIngredient/{noteId}/Fragrances takes.
 */
class Note(
  @SerializedName("ID")
  val id: Long,
  @SerializedName("Name")
  val name: String,
  @SerializedName("Name_ol")
  val nameOl: HashMap<String, String>
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(name)
    // The map is written as its size and then one key and value per entry, so the reader takes
    // that many pairs. Iteration order does not matter because the pairs go back into a map.
    parcel.writeInt(nameOl.size)
    for (item in nameOl) {
      parcel.writeString(item.key)
      parcel.writeString(item.value)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Note> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Note {
      val id = parcel.readLong()
      val name = parcel.readString()
      val size = parcel.readInt()
      val map = HashMap<String?, String?>(size)
      for (i in 0 until size) {
        map.put(parcel.readString(), parcel.readString())
      }
      return Note(id, name!!, map as HashMap<String, String>)
    }

    override fun newArray(size: Int): Array<Note?> {
      return arrayOfNulls(size)
    }
  }
}
