/*
 * Holds one entry of an error list as six optional strings that Gson fills from the JSON keys in
 * the annotations. It parcels them as six strings in declaration order.
 */
package com.gartetra.asw.consumer2.network.model.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Errors(
        @SerializedName(value = "id")
        val id: String?,
        @SerializedName(value = "message")
        val message: String?,
        @SerializedName(value = "reason")
        val reason: String?,
        @SerializedName(value = "subject")
        val subject: String?,
        @SerializedName(value = "subjectType")
        val subjectType: String?,
        @SerializedName(value = "type")
        val type: String?
) : Parcelable {

    /**
     * Null fields are written as null strings, so no presence flag is needed. ApiError relies on
     * this fixed run of six strings when it writes its list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(message)
        parcel.writeString(reason)
        parcel.writeString(subject)
        parcel.writeString(subjectType)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Errors> {
        override fun createFromParcel(parcel: Parcel): Errors {
            // The arguments are read left to right, which matches the write order from id to type.
            return Errors(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Errors?> {
            return arrayOfNulls(size)
        }
    }
}
