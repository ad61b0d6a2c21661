/*
 * Holds one special-opening entry read from JSON by Gson through the SerializedName keys, and
 * copies it into and out of an Android Parcel. writeToParcel and Creator.createFromParcel must
 * walk the seven fields in the same order. Nullable Boolean and Time fields get a leading 0/1
 * presence int, while Strings are written directly.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SpecialOpening(
    @SerializedName("closed")
    val closed: Boolean?,
    @SerializedName("closingTime")
    val closingTime: Time?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("formattedDate")
    val formattedDate: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("openingTime")
    val openingTime: Time?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null closed writes only the marker 0. True writes 1 then 1, and false writes 1 then 0.
        // The reader's first readInt picks which case applies.
        if (closed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (closed) 1 else 0)
        }
        if (closingTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Time writes its own data after the marker, and the reader hands the parcel to
            // Time.CREATOR at this same position.
            closingTime.writeToParcel(parcel, flags)
        }
        parcel.writeString(comment)
        parcel.writeString(date)
        parcel.writeString(formattedDate)
        parcel.writeString(name)
        if (openingTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            openingTime.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SpecialOpening> {
        override fun createFromParcel(parcel: Parcel): SpecialOpening {
            // Arguments are evaluated left to right, so each read consumes the parcel in write
            // order. Reordering the constructor parameters would misalign every field after the
            // change.
            return SpecialOpening(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SpecialOpening?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialOpening> = Creator()
    }
}
