/*
 * Holds a promised time window as from and to strings, read from JSON by Gson and made Parcelable.
 * Both strings go through writeString, which also records null, so no presence flags are needed.
 * The constructor reads fromTime and then toTime, matching the write order.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromisedTimeslot(
    @SerializedName("fromTime")
    val fromTime: String? = null,
    @SerializedName("toTime")
    val toTime: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fromTime)
        parcel.writeString(toTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromisedTimeslot> {
        override fun createFromParcel(parcel: Parcel): PromisedTimeslot {
            return PromisedTimeslot(parcel)
        }

        override fun newArray(size: Int): Array<PromisedTimeslot?> {
            return arrayOfNulls(size)
        }
    }
}
