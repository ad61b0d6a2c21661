package com.gartetra.aswatson.fragrancefinder.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Image file names of a fragrance; the app resolves them against its image base URL. Written
 * inline by Fragrance and FragranceDetail, so the order here is part of their parcel layouts.
 */
class Images(
  @SerializedName("SmallImage")
  val smallImage: String = "",
  @SerializedName("LargeImage")
  val largeImage: String = ""
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(smallImage)
    parcel.writeString(largeImage)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Images> {
    override fun createFromParcel(parcel: Parcel): Images {
      return Images(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Images?> {
      return arrayOfNulls(size)
    }
  }
}
