/*
 * Carries one variant category's code, image flag, name and priority from Gson-parsed JSON and
 * makes it Parcelable. writeToParcel and the Parcel constructor both use the order code, hasImage,
 * name, priority, and they must stay in step.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VariantCategory(
    @SerializedName("code")
    val code: String?,
    @SerializedName("hasImage")
    val hasImage: Boolean?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("priority")
    val priority: Int?
) : Parcelable {
    /**
     * The reads mirror the writes: hasImage and priority are each a presence int followed by the
     * value. So a null priority uses one int, and a priority of 5 uses two.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        if (hasImage==null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasImage) 1 else 0)
        }
        parcel.writeString(name)
        if (priority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priority)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VariantCategory> {
        override fun createFromParcel(parcel: Parcel): VariantCategory {
            return VariantCategory(parcel)
        }

        override fun newArray(size: Int): Array<VariantCategory?> {
            return arrayOfNulls(size)
        }
    }

}
