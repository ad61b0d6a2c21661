/*
 * Describes a pickup location, read from JSON by Gson and made Parcelable: its distance, code,
 * type and nested store master data. distance and storeMasterData are each prefixed by a 1/0
 * presence int, while the two strings carry null through writeString. The parcel constructor reads
 * everything in the same order it is written.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PickupLocation(
    @SerializedName("distance")
    val distance: Double? = null,
    @SerializedName("locationCode")
    val locationCode: String? = null,
    @SerializedName("locationType")
    val locationType: String? = null,
    @SerializedName("storeMasterData")
    val storeMasterData: StoreMasterData? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readString(), parcel.readString(),
        if (parcel.readInt() == 0) null else StoreMasterData.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        distance?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(locationCode)
        parcel.writeString(locationType)
        storeMasterData?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickupLocation> {
        override fun createFromParcel(parcel: Parcel): PickupLocation {
            return PickupLocation(parcel)
        }

        override fun newArray(size: Int): Array<PickupLocation?> {
            return arrayOfNulls(size)
        }
    }
}
