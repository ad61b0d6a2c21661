/*
 * Records five nullable consent flags, one per communication channel, filled from JSON by Gson and
 * passed as a Parcelable. Each Boolean? is written as a presence int, followed by a 1 or 0 value
 * int only when the field is non-null, in the order email, mail, sms, telephone, withdraw. CREATOR
 * reads in that same order, so adding or reordering fields means changing both sides together.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrivacyCommunicationChannels(
        @SerializedName("email")
        val email: Boolean?,
        @SerializedName("mail")
        val mail: Boolean?,
        @SerializedName("sms")
        val sms: Boolean?,
        @SerializedName("telephone")
        val telephone: Boolean?,
        @SerializedName("withdraw")
        val withdraw: Boolean?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyCommunicationChannels> = object : Parcelable.Creator<PrivacyCommunicationChannels> {
            override fun createFromParcel(parcel: Parcel): PrivacyCommunicationChannels {
                // Kotlin evaluates arguments left to right, so each conditional uses up its
                // presence int, and its value int when the flag is set, before the next field is
                // read. Any nonzero value counts as true.
                return PrivacyCommunicationChannels(
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }
            override fun newArray(size: Int): Array<PrivacyCommunicationChannels?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: email true, mail null and the other three false writes 1,1, 0, 1,0, 1,0, 1,0,
        // which is nine ints. A null field takes one int and a set field takes two.
        if (email == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (email) 1 else 0)
        }
        if (mail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (mail) 1 else 0)
        }
        if (sms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sms) 1 else 0)
        }
        if (telephone == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (telephone) 1 else 0)
        }
        if (withdraw == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (withdraw) 1 else 0)
        }
    }
}
