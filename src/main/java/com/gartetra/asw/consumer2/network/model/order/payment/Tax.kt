/*
 * Describes a tax line: an applied Price amount, a code and a percentage, as mapped from JSON by
 * Gson. In the parcel, appliedAmount is a presence flag followed by the Price's own layout, then
 * the code as a string, then a flag followed by a double for percentValue.
 */
package com.gartetra.asw.consumer2.network.model.order.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price

data class Tax(
    @SerializedName("appliedAmount")
    val appliedAmount: Price?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("percentValue")
    val percentValue: Double?
) : Parcelable {
    /**
     * The Price read must consume exactly what Price.writeToParcel wrote, or code and percentValue
     * are read from shifted positions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { Price.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (appliedAmount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            appliedAmount.writeToParcel(parcel, flags)
        }
        parcel.writeString(code)
        // A percentValue of 0.0 writes 1 then 0.0 and reads back as 0.0, while null writes only 0
        // and reads back as null.
        if (percentValue == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(percentValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tax> {
        override fun createFromParcel(parcel: Parcel): Tax {
            return Tax(parcel)
        }

        override fun newArray(size: Int): Array<Tax?> {
            return arrayOfNulls(size)
        }
    }
}
