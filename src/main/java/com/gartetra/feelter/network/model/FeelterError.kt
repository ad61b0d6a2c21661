/*
 * Gson-mapped error payload with optional Error and Details strings, made Parcelable by hand so it
 * can be passed in an Android Parcel.
 */
package com.gartetra.feelter.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeelterError(

    @SerializedName("Error")
    val error: String? = null,

    @SerializedName("Details")
    val details: String? = null

) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes error and then details; createFromParcel reads them back in this same order, so the
     * two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(error)
            writeString(details)
        }
    }
    /**
     * Named CREATOR because Android looks up the Parcelable creator by that field name.
     */
    companion object CREATOR : Parcelable.Creator<FeelterError> {
        override fun createFromParcel(`in`: Parcel): FeelterError {
            return FeelterError(
                error = `in`.readString(),
                details = `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<FeelterError?> {
            return arrayOfNulls(size)
        }
    }
}
