/*
 * Parcelable holder for three lists of fragrance details, filled by Gson from the Standard,
 * Different and New keys. writeToParcel writes each list as a count followed by its entries, which
 * FragranceDetail writes, always in the order standard, different, new. createFromParcel reads
 * them back in that same order, so the two methods must change together.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AssortmentRaccomendations(
  @SerializedName("Standard")
  val standard: List<FragranceDetail>,
  @SerializedName("Different")
  val different: List<FragranceDetail>,
  @SerializedName("New")
  val new: List<FragranceDetail>
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    this.let {
      // The count tells the reader how many entries to pull before the next list starts. An empty
      // list writes only 0.
      parcel.writeInt(it.standard.size)
      it.standard.forEach {standard ->
        standard.writeToParcel(parcel, flags)
      }
      parcel.writeInt(it.different.size)
      it.different.forEach {different ->
        different.writeToParcel(parcel, flags)
      }
      parcel.writeInt(it.new.size)
      it.new.forEach {new ->
        new.writeToParcel(parcel, flags)
      }
    }

  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<AssortmentRaccomendations> {
    override fun createFromParcel(parcel: Parcel): AssortmentRaccomendations {
      val standardList = with(parcel){
        val standardSize = readInt()
        // The count read here sizes the list. A count of 0 skips the loop and yields an empty
        // list.
        val standardList = ArrayList<FragranceDetail>(standardSize)
        for (i in 0 until standardSize){
          standardList.add(FragranceDetail.CREATOR.createFromParcel(parcel))
        }
        standardList
      }
      val differentList = with(parcel){
        val differentSize = readInt()
        // Despite its name, this local collects the different entries.
        val standardList = ArrayList<FragranceDetail>(differentSize)
        for (i in 0 until differentSize){
          standardList.add(FragranceDetail.CREATOR.createFromParcel(parcel))
        }
        standardList
      }
      val newList = with(parcel){
        val newSize = readInt()
        val standardList = ArrayList<FragranceDetail>(newSize)
        for (i in 0 until newSize){
          standardList.add(FragranceDetail.CREATOR.createFromParcel(parcel))
        }
        standardList
      }
      return AssortmentRaccomendations(standardList,differentList,newList)
    }

    override fun newArray(size: Int): Array<AssortmentRaccomendations?> {
      return arrayOfNulls(size)
    }
  }



}
