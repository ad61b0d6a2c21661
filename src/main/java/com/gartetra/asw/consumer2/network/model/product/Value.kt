/*
 * Describes one value with a code, display name, colour, selection state, count and Query, filled
 * by Gson and passed between components as a Parcelable. The constructor and writeToParcel must
 * keep the same field order.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Value(
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("hexColor")
    val hexColor: String?,
    @SerializedName("selected")
    val selected: Boolean?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("query")
    val query: Query?
) : Parcelable {
    /**
     * The Boolean and Int fields are each read as a presence int followed by the value. The
     * Boolean is stored as an int, and any nonzero int reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0 ) null else parcel.readInt() != 0,
        if(parcel.readInt() == 0 ) null else parcel.readInt(),
        if(parcel.readInt() == 0 ) null else Query.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(hexColor)
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, selected = false writes 1 then 0, while a null selected writes a single
            // 0.
            parcel.writeInt(if (selected) {1} else {0})
        }
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        if (query == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            query.writeToParcel(parcel, flags)
        }
    }

    /**
     * No file descriptors are written, so the mask is zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Value> {
        override fun createFromParcel(parcel: Parcel): Value {
            return Value(parcel)
        }

        override fun newArray(size: Int): Array<Value?> {
            return arrayOfNulls(size)
        }
    }

}
