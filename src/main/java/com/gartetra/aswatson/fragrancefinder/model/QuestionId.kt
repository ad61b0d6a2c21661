/*
 * Names each question step; id holds the same string as the JSON value Gson maps, such as "for"
 * for FOR, while parcels carry the constant name instead.
 */
package com.gartetra.aswatson.fragrancefinder.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class QuestionId(val id: String) : Parcelable {
    @SerializedName("type")
    TYPE("type"),

    @SerializedName("completed")
    COMPLETED("completed"),

    @SerializedName("gender")
    GENDER("gender"),

    @SerializedName("for")
    FOR("for"),

    @SerializedName("favourite")
    FAVOURITE("favourite"),

    @SerializedName("moods")
    MOODS("moods"),

    @SerializedName("budget")
    BUDGET("budget");

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionId> {
        override fun createFromParcel(parcel: Parcel): QuestionId {
            // Reads back the constant name written by writeToParcel, not id, so valueOf("FOR")
            // works while valueOf("for") would throw IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuestionId?> {
            return arrayOfNulls(size)
        }
    }
}
