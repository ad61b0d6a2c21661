/*
 * Parcelable model of one fragrance, with localized name and brand maps, nested images and a stock
 * flag, filled by Gson from capitalized JSON keys. The parcel layout is id, fragrance name, name,
 * name map, brand, brand map, gender, images, then stocked. Each map is stored as a count followed
 * by alternating keys and values. createFromParcel must read in exactly this order.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Fragrance(
  @SerializedName("ID")
  val id: Long,
  @SerializedName("FragranceName")
  val fragranceName: String,
  @SerializedName("Name")
  val name: String,
  @SerializedName("Name_ol")
  val nameOl: HashMap<String, String>,
  @SerializedName("Brand")
  val brand: String,
  @SerializedName("Brand_ol")
  val brandOl: HashMap<String, String>,
  @SerializedName("Gender")
  val gender: String,
  @SerializedName("Images")
  val images: Images,
  @SerializedName("Stocked")
  val stocked: Boolean

) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(fragranceName)
    parcel.writeString(name)
    parcel.writeInt(nameOl.size)
    for(item in nameOl){
      parcel.writeString(item.key)
      parcel.writeString(item.value)
    }
    parcel.writeString(brand)
    parcel.writeInt(brandOl.size)
    for(item in brandOl){
      parcel.writeString(item.key)
      parcel.writeString(item.value)
    }
    parcel.writeString(gender)
    // Images writes its own fields here, and Images.CREATOR reads them back at the same point,
    // between gender and the stock flag.
    images.writeToParcel(parcel,flags)
    // The boolean is stored as an int, 1 for true and 0 for false.
    parcel.writeInt(if(stocked)1 else 0)
  }

  companion object CREATOR : Parcelable.Creator<Fragrance> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Fragrance {
      val id = parcel.readLong()
      val fragranceName = parcel.readString()
      val name = parcel.readString()
      val size_name = parcel.readInt()
      val map_name = HashMap<String?,String?>(size_name)
      for(i in 0 until size_name){
        // Kotlin evaluates arguments left to right, so the first readString gives the key and the
        // second the value, matching the write order.
        map_name.put(parcel.readString(),parcel.readString())
      }
      val brand = parcel.readString()
      val size_brand = parcel.readInt()
      val map_brand = HashMap<String?,String?>(size_brand)
      for(i in 0 until size_brand){
        map_brand.put(parcel.readString(),parcel.readString())
      }
      val gender = parcel.readString()
      val images = Images.CREATOR.createFromParcel(parcel)
      // Any nonzero int reads as true.
      val boolStocked = parcel.readInt() != 0
      return Fragrance(id, fragranceName!!,name!!,map_name as HashMap<String, String>,brand!!,map_brand as HashMap<String, String>,gender!!,images,boolStocked)
    }

    override fun newArray(size: Int): Array<Fragrance?> {
      return arrayOfNulls(size)
    }
  }
}
