/*
 * Holds a delivery mode's group code and position from JSON, and parcels them as a string followed
 * by a flagged int. DeliveryMode writes and reads it only after its own presence flag.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryModeGroup(
    @SerializedName("code")
    val code: String?,
    @SerializedName("position")
    val position: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DeliveryModeGroup> {
        override fun createFromParcel(source: Parcel): DeliveryModeGroup =
            DeliveryModeGroup(
                code = source.readString(),
                position = if (source.readInt() == 0) null else source.readInt()
            )

        override fun newArray(size: Int): Array<DeliveryModeGroup?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel!!) {
            writeString(code)
            if (position == null) writeInt(0) else {
                writeInt(1)
                writeInt(position)
            }
        }
    }
}
