/*
 * Gson model of two nullable flags, parcelled as presence-flagged ints.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CustomerAgreements (
    @SerializedName("privacyUpdateRequired")
    val privacyUpdateRequired: Boolean?,

    @SerializedName("termsUpdateRequired")
    val termsUpdateRequired: Boolean?
) : Parcelable {

    /**
     * Each Boolean becomes a presence int, then a value int only when present; e.g. null and true
     * write 0, 1, 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (privacyUpdateRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (privacyUpdateRequired) 1 else 0)
        }
        if (termsUpdateRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (termsUpdateRequired) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomerAgreements> {
        /**
         * Each line's takeIf reads the presence int and only then the value int, so the first pair
         * is consumed before the second begins; a 0 presence yields null without reading further.
         */
        override fun createFromParcel(parcel: Parcel) = CustomerAgreements(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
        )
        override fun newArray(size: Int) = arrayOfNulls<CustomerAgreements?>(size)
    }
}
