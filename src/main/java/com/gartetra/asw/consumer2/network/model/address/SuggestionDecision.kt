/*
 * Decision outcome that Gson maps from the JSON strings ACCEPT, REJECTED or REVIEW, and that is
 * parcelled as its constant name.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class SuggestionDecision: Parcelable {
    @SerializedName("ACCEPT")ACCEPT,
    @SerializedName("REJECTED")REJECTED,
    @SerializedName("REVIEW")REVIEW;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the name is written, so changing the order of the constants does not affect
        // parcels.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SuggestionDecision> {
        override fun createFromParcel(parcel: Parcel): SuggestionDecision {
            // Rebuilds the constant from the written name; a null string throws
            // NullPointerException and an unknown name throws IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SuggestionDecision?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestionDecision> = Creator()
    }
}
