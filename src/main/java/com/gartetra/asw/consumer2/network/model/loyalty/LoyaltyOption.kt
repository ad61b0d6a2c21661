/*
 * Lists the loyalty choices that Gson maps from their JSON names, and parcels each constant as its
 * name string.
 */
package com.gartetra.asw.consumer2.network.model.loyalty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class LoyaltyOption : Parcelable {
    @SerializedName("DIGITAL_LOYALTY")
    DIGITAL_LOYALTY,

    @SerializedName("PHYSICAL_LOYALTY")
    PHYSICAL_LOYALTY,

    @SerializedName("NO_LOYALTY")
    NO_LOYALTY;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<LoyaltyOption> {
        override fun createFromParcel(parcel: Parcel): LoyaltyOption {
            // The name written by writeToParcel is looked up again. A null string throws at !!,
            // and a name with no matching constant makes valueOf throw IllegalArgumentException.
            return LoyaltyOption.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LoyaltyOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyOption> = Creator()
    }
}
