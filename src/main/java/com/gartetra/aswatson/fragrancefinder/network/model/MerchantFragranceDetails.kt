package com.gartetra.aswatson.fragrancefinder.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The merchant's side of a fragrance: gid is the shop's product id the app looks products up by.
 * Written inline by FragranceDetail.writeToParcel.
 */
class MerchantFragranceDetails(
  @SerializedName("GID")
  val gid: String = "",
  @SerializedName("GTIN")
  val gtin: String = ""
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(gid)
    parcel.writeString(gtin)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MerchantFragranceDetails> {
    override fun createFromParcel(parcel: Parcel): MerchantFragranceDetails {
      return MerchantFragranceDetails(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<MerchantFragranceDetails?> {
      return arrayOfNulls(size)
    }
  }
}
