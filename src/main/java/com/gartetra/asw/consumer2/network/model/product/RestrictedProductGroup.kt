/*
 * Describes a group of restricted products with age limits, an order cap, a title and a warning,
 * and parcels the fields in declaration order. minAge is held as a String while maxAge is an Int,
 * so they go through different parcel calls.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RestrictedProductGroup (
    @SerializedName("code")
    val code: String?,
    @SerializedName("maxAge")
    val maxAge: Int?,
    @SerializedName("maxOrderQuantity")
    val maxOrderQuantity: Int?,
    @SerializedName("minAge")
    val minAge: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("warningMessage")
    val warningMessage: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are preceded by a 0/1 presence flag
        parcel.writeString(code)
        val maxAge = this.maxAge
        if (maxAge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For a maxAge of 18 the parcel holds 1 then 18; a null holds just 0, which keeps null
            // apart from 0.
            parcel.writeInt(maxAge)
        }
        val maxOrderQuantity = this.maxOrderQuantity
        if (maxOrderQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxOrderQuantity)
        }
        // These strings need no flag, since writeString records null itself.
        parcel.writeString(minAge)
        parcel.writeString(title)
        parcel.writeString(warningMessage)
    }

    companion object CREATOR : Parcelable.Creator<RestrictedProductGroup> {
        override fun createFromParcel(parcel: Parcel): RestrictedProductGroup {
            return RestrictedProductGroup(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RestrictedProductGroup?> {
            return arrayOfNulls(size)
        }
    }
}
