/*
 * Pairs a label with a name for a consent field value as Gson maps it, and flattens both strings
 * into a Parcel.
 */
package com.gartetra.asw.consumer2.network.model.consent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FieldValue(@SerializedName("label") val label: String?, @SerializedName("name") val name: String?) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldValue> {
        override fun createFromParcel(parcel: Parcel): FieldValue {
            // Kotlin evaluates arguments left to right, so the first string read becomes label and
            // the second becomes name, matching the write order.
            return FieldValue(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FieldValue?> {
            return arrayOfNulls(size)
        }
    }
}
