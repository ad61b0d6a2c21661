/*
 * Wraps a single nullable code from JSON and parcels it as one string.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeatureType(@SerializedName("code") val code: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString stores null as well, so a missing code survives the round trip as null.
        parcel.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<FeatureType> {
        /**
         * The single readString must match the single writeString above.
         */
        override fun createFromParcel(parcel: Parcel): FeatureType {
            return FeatureType(
                parcel.readString())
        }

        override fun newArray(size: Int): Array<FeatureType?> {
            return arrayOfNulls(size)
        }

    }
}
