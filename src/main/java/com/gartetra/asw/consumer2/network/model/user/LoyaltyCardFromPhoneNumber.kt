/*
 * Holds a loyalty card's details, looked up by phone number, with every field nullable as Gson may
 * leave it unset. The Parcelable support writes four strings, then a Boolean, a string and two
 * more Booleans, and the private constructor reads them back in that same order through CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoyaltyCardFromPhoneNumber(
  @SerializedName("activationCode") val activationCode: String?,
  @SerializedName("cardNumber") val cardNumber: String?,
  @SerializedName("cardStatus") val cardStatus: String?,
  @SerializedName("cardType") val cardType: String?,
  @SerializedName("isPrimaryCardConflict") val isPrimaryCardConflict: Boolean?,
  @SerializedName("pinCode") val pinCode: String?,
  @SerializedName("pinCodeRequired") val pinCodeRequired: Boolean?,
  @SerializedName("vipStatusFlag") val vipStatusFlag: Boolean?
) : Parcelable {
  /**
   * Strings round-trip directly, null included. Each Boolean is read as a marker int, where 0
   * means null, followed by a value int only when the marker is non-zero. The argument order must
   * match the writes, or values land in the wrong fields.
   */
  private constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    parcel.readString(),
    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    if (parcel.readInt() == 0) null else parcel.readInt() != 0
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(activationCode)
    parcel.writeString(cardNumber)
    parcel.writeString(cardStatus)
    parcel.writeString(cardType)

    // The same encoding is used for all three Booleans: null writes 0; true writes 1 then 1; false
    // writes 1 then 0.
    if (isPrimaryCardConflict == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (isPrimaryCardConflict) 1 else 0)
    }

    parcel.writeString(pinCode)

    if (pinCodeRequired == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (pinCodeRequired) 1 else 0)
    }

    if (vipStatusFlag == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (vipStatusFlag) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<LoyaltyCardFromPhoneNumber> {
    override fun createFromParcel(parcel: Parcel): LoyaltyCardFromPhoneNumber {
      return LoyaltyCardFromPhoneNumber(parcel)
    }

    override fun newArray(size: Int): Array<LoyaltyCardFromPhoneNumber?> {
      return arrayOfNulls(size)
    }
  }
}
