/*
 * Lists the kinds of answer, mapped from lowercase JSON values by Gson and parceled as the
 * constant's name.
 */
package com.gartetra.aswatson.fragrancefinder.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class AnswerType : Parcelable {
    @SerializedName("text")
    TEXT,

    @SerializedName("search")
    SEARCH,

    @SerializedName("moods")
    MOODS;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnswerType> {
        /**
         * Renaming a constant breaks reading parcels written under the old name: valueOf throws
         * IllegalArgumentException on an unknown name, and a null string fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel): AnswerType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AnswerType?> {
            return arrayOfNulls(size)
        }
    }
}
