/*
 * Wraps the payment outcome status returned for an order. A 0/1 flag marks whether a status
 * follows. The nested enum writes itself as its constant name, and the reader looks that name up
 * again with valueOf.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentReturn(
    @SerializedName("status") val status: Status? = null
) : Parcelable {
    /**
     * Reads the flag first because writeToParcel writes it before the status name.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            status.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Status : Parcelable{
        SUCCESS,
        ERROR,
        FAILURE,
        ABORT,
        DECLINED;

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The name is written rather than the ordinal, so reordering the constants keeps parcels
         * readable, but renaming one breaks the match.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Status> {
            override fun createFromParcel(parcel: Parcel): Status {
                // valueOf throws IllegalArgumentException for any string that does not match a
                // constant exactly, such as "success" in lower case.
                return Status.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Status?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<PaymentReturn> {
        override fun createFromParcel(parcel: Parcel): PaymentReturn {
            return PaymentReturn(parcel)
        }

        override fun newArray(size: Int): Array<PaymentReturn?> {
            return arrayOfNulls(size)
        }
    }
}
