/*
 * Holds a customer's email address, title, first name, surname and unique identifier, each mapped
 * from its JSON key by Gson. It is parcelled as five nullable strings. The Parcel constructor
 * reads them by position, so it depends on writeToParcel keeping the same order.
 */
package com.pelnevan.customer.common.data.referral.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferFriendCustomer(
    @SerializedName("emailAddress") val emailAddress: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("firstname") val firstname: String? = null,
    @SerializedName("surname") val surname: String? = null,
    @SerializedName("uniqueIdentifier") val uniqueIdentifier: String? = null
) : Parcelable {

    /**
     * Kotlin evaluates these arguments left to right, so the first read fills emailAddress and the
     * last fills uniqueIdentifier, mirroring writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * writeString accepts null and readString returns it, so absent fields round-trip without a
     * flag; a new field must go at the same position here and in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailAddress)
        parcel.writeString(title)
        parcel.writeString(firstname)
        parcel.writeString(surname)
        parcel.writeString(uniqueIdentifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferFriendCustomer> = object : Parcelable.Creator<ReferFriendCustomer> {
            override fun createFromParcel(parcel: Parcel): ReferFriendCustomer {
                return ReferFriendCustomer(parcel)
            }

            override fun newArray(size: Int): Array<ReferFriendCustomer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
