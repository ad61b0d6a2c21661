/*
 * Status enum whose JSON and parcel forms both use the constant name.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class CrmStatus : Parcelable {
    @SerializedName("DIRTY")
    DIRTY,
    @SerializedName("UPDATED")
    UPDATED;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stores the Kotlin name, so renaming a constant changes the parcelled form even though
        // @SerializedName keeps the JSON value fixed.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrmStatus> {
        override fun createFromParcel(parcel: Parcel): CrmStatus {
            // valueOf throws if the string matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CrmStatus?> {
            return arrayOfNulls(size)
        }
    }
}
