/*
 * Describes a remembered date with an optional sequence number, occasion and relative type, filled
 * by Gson or built with defaults, and carried across an Android Parcel. Only the number needs a
 * presence flag; the three strings are written directly.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as ApiValueAnnotation

/**
 * Every property defaults to null, so MemorableDate() with no arguments is valid and parcels as a
 * single 0 followed by three null strings.
 */
data class MemorableDate(
    @field:ApiValueAnnotation("sequentialNumber")
    val sequentialNumber: Int? = null,
    @field:ApiValueAnnotation("occasionType")
    val occasionType: String? = null,
    @field:ApiValueAnnotation("relativeType")
    val relativeType: String? = null,
    @field:ApiValueAnnotation("date")
    val date: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable int is written as a presence flag followed by the value
        if (sequentialNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sequentialNumber)
        }
        parcel.writeString(occasionType)
        parcel.writeString(relativeType)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemorableDate> {
        override fun createFromParcel(parcel: Parcel): MemorableDate {
            // Arguments are read left to right, matching the order writeToParcel used.
            return MemorableDate(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MemorableDate?> {
            return arrayOfNulls(size)
        }
    }
}
