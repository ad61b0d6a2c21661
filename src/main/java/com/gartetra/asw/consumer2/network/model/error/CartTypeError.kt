/*
 * Maps the JSON value CartError to CART_ERROR through Gson, and parcels the constant by its enum
 * name rather than by its type string.
 */
package com.gartetra.asw.consumer2.network.model.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class CartTypeError(val type: String): Parcelable {
    @SerializedName("CartError")
    CART_ERROR("CartError");

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartTypeError> {
        override fun createFromParcel(parcel: Parcel): CartTypeError {
            // A null or unknown name throws here, because !! and valueOf accept only the name of
            // an existing constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CartTypeError?> {
            return arrayOfNulls(size)
        }
    }

}
