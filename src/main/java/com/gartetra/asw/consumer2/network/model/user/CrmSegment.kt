/*
 * Gson model for one segment entry, parcelled as a presence-flagged Boolean followed by four
 * nullable strings in field order.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CrmSegment(
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("startDate") val startDate: String? = null
) : Parcelable {

    /**
     * active takes one int when null and two otherwise: false writes 1 then 0, true writes 1 then
     * 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        }
        // writeString accepts null and readString returns it, so these strings need no presence
        // flag.
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(endDate)
        parcel.writeString(startDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrmSegment> {
        override fun createFromParcel(parcel: Parcel): CrmSegment {
            // Arguments are evaluated left to right, so the flag reads come before the string
            // reads, matching the write sequence.
            return CrmSegment(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CrmSegment?> {
            return arrayOfNulls(size)
        }
    }
}
