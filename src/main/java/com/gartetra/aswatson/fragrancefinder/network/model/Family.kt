/*
 * Parcelable model of a fragrance family, with localized name and description maps and nested
 * sub-families, filled by Gson from capitalized JSON keys. writeToParcel writes the fields in
 * declaration order. Each map is written as its size followed by alternating key and value
 * strings, and the sub-family list as its size followed by entries that SubFamily writes.
 * createFromParcel reads that exact sequence, so any reordering must be mirrored in both methods.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Family(
  @SerializedName("ID")
  val id: String,
  @SerializedName("Name")
  val name: String,
  @SerializedName("Name_ol")
  val nameOl: HashMap<String, String>,
  @SerializedName("Description")
  val description: String,
  @SerializedName("Description_ol")
  val descriptionOl: HashMap<String, String>,
  @SerializedName("Group")
  val group: String,
  @SerializedName("SubFamilies")
  val subFamilies: List<SubFamily>,
  @SerializedName("LastModifiedOn")
  val lastModifiedOn: String
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    // A map of n entries takes 1 + 2n values. For two entries the parcel holds 2, key, value, key,
    // value.
    parcel.writeInt(nameOl.size)
    for (item in nameOl){
      parcel.writeString(item.key)
      parcel.writeString(item.value)
    }
    parcel.writeString(description)
    parcel.writeInt(descriptionOl.size)
    for (item in descriptionOl){
      parcel.writeString(item.key)
      parcel.writeString(item.value)
    }
    parcel.writeString(group)
    parcel.writeInt(subFamilies.size)
    for(item in subFamilies){
      // Sub-families are written inline with no length prefix of their own, so the reader steps
      // past them only by calling SubFamily.CREATOR.
      item.writeToParcel(parcel,flags)
    }
    parcel.writeString(lastModifiedOn)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Family> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Family {
      val id = parcel.readString()
      val name = parcel.readString()
      val sizeName = parcel.readInt()
      // readString returns String?, so the maps are built with nullable types and cast to the
      // non-null type in the constructor call.
      val mapName = HashMap<String?,String?>(sizeName)
      for(i in 0 until sizeName){
        val key = parcel.readString()
        val value = parcel.readString()
        mapName.put(
          key,
          value
        )
      }
      val description = parcel.readString()
      val sizeDesc = parcel.readInt()
      val mapDesc = HashMap<String?,String?>(sizeDesc)
      for(i in 0 until sizeDesc){
        val key = parcel.readString()
        val value = parcel.readString()
        mapDesc[key] = value
      }
      val group = parcel.readString()
      val sizeSubFamilies = parcel.readInt()
      val listSub = ArrayList<SubFamily>(sizeSubFamilies)
      for(i in 0 until sizeSubFamilies){
        listSub.add(SubFamily.CREATOR.createFromParcel(parcel))
      }
      val lastModified = parcel.readString()
      // Each !! throws NullPointerException if that string was read back as null.
      return Family(id!!,name!!,mapName as HashMap<String, String>,description!!,mapDesc as HashMap<String, String>,group!!,listSub,lastModified!!)
    }

    override fun newArray(size: Int): Array<Family?> {
      return arrayOfNulls(size)
    }
  }


}
