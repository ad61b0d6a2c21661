/*
 * Maps the JSON value notFound to NOT_FOUND through Gson, and parcels the constant by its enum
 * name rather than by its reason string.
 */
package com.gartetra.asw.consumer2.network.model.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class CartReasonError(val reason: String): Parcelable {
    @SerializedName("notFound")
    NOT_FOUND("notFound");

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartReasonError> {
        override fun createFromParcel(parcel: Parcel): CartReasonError {
            // A null or unknown name throws here, because !! and valueOf accept only the name of
            // an existing constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CartReasonError?> {
            return arrayOfNulls(size)
        }
    }

}
