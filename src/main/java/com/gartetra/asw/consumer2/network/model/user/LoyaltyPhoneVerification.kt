/*
 * Carries a phone verification session id and its phone number, both nullable, read from JSON by
 * Gson. They are parceled as two plain strings through CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoyaltyPhoneVerification(
  @SerializedName("phoneVerificationSessionId") val phoneVerificationSessionId: String?,
  @SerializedName("phoneNumber") val phoneNumber: String?
) : Parcelable {
  /**
   * Parcel.readString returns null where writeString was given null, so both fields round-trip
   * unchanged, provided the read order matches the write order.
   */
  private constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(phoneVerificationSessionId)
    parcel.writeString(phoneNumber)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<LoyaltyPhoneVerification> {
    override fun createFromParcel(parcel: Parcel): LoyaltyPhoneVerification {
      return LoyaltyPhoneVerification(parcel)
    }

    override fun newArray(size: Int): Array<LoyaltyPhoneVerification?> {
      return arrayOfNulls(size)
    }
  }
}
