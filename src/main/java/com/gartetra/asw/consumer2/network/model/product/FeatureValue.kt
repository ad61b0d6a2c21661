/*
 * Wraps one feature value string from JSON and parcels it as a single string, which Feature writes
 * and reads once per list entry after the list size.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeatureValue(

    @SerializedName("value")
    val value: String?

):Parcelable{

    override fun describeContents(): Int = 0

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<FeatureValue> = object : Parcelable.Creator<FeatureValue> {
            override fun createFromParcel(parcel: Parcel): FeatureValue {
                return FeatureValue(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FeatureValue?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * A null value survives the round trip because writeString and readString both carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(value)
        }
    }
}
