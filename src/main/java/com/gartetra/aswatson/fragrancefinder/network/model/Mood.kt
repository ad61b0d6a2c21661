package com.gartetra.aswatson.fragrancefinder.network.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.aswatson.fragrancefinder.util.IdCodeMapper

/**
 * A mood the user can pick in the chat. Its picture is the drawable IdCodeMapper maps the id to.
 */
class Mood(
  @SerializedName("ID")
  val id: String,
  @SerializedName("Name")
  val name: String,
  @SerializedName("Name_ol")
  val nameOl: HashMap<String, String>
) : Parcelable {

  /**
   * The mood's drawable, -1 for an id IdCodeMapper does not list.
   */
  fun getResourceIdentifier(context: Context): Int = IdCodeMapper.mapIdToCode(id)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    parcel.writeInt(nameOl.size)
    for (item in nameOl) {
      parcel.writeString(item.key)
      parcel.writeString(item.value)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Mood> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Mood {
      val id = parcel.readString()
      val name = parcel.readString()
      val size = parcel.readInt()
      val map = HashMap<String?, String?>(size)
      for (i in 0 until size) {
        map.put(parcel.readString(), parcel.readString())
      }
      return Mood(id!!, name!!, map as HashMap<String, String>)
    }

    override fun newArray(size: Int): Array<Mood?> {
      return arrayOfNulls(size)
    }
  }
}
