/*
 * Bundles a customer and a referral request into one object that Gson maps from the "customer" and
 * "request" JSON keys, and that can travel between Android components as a Parcelable.
 * writeToParcel hands each nested object its own writeToParcel behind a presence flag. The Parcel
 * constructor reads the objects back in the same order through each nested CREATOR.
 */
package com.pelnevan.customer.common.data.referral.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferFriend(
    @SerializedName("customer") val customer: ReferFriendCustomer? = null,
    @SerializedName("request") val request: ReferFriendRequest? = null
) : Parcelable {

    // Each nested object is preceded by an int flag: 0 for null, 1 for present.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ReferFriendCustomer.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) ReferFriendRequest.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * Order must match the Parcel constructor: customer first, then request; swapping would read
     * request strings into a customer. Example: a null customer with a request present writes 0,
     * then 1, then the eight request strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customer.writeToParcel(parcel, flags)
        }
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferFriend> = object : Parcelable.Creator<ReferFriend> {
            override fun createFromParcel(parcel: Parcel): ReferFriend {
                return ReferFriend(parcel)
            }

            override fun newArray(size: Int): Array<ReferFriend?> {
                return arrayOfNulls(size)
            }
        }
    }
}
