/*
 * A display label with an optional image URL and a name that can be written to and read from an
 * Android Parcel.
 */
package com.gartetra.asw.consumer2.forms.models

import android.os.Parcel
import android.os.Parcelable

class Label(
        val imageUrl: String? = null,
        val label: String,
        val name: String
) : Parcelable {
    /**
     * String conversion yields only the label text, not the name or the image URL.
     */
    override fun toString(): String {
        return label
    }

    companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            // Reads in the order writeToParcel writes; imageUrl may be null, while a null label or
            // name makes !! throw.
            val imageUrl = parcel.readString()
            val label = parcel.readString()!!
            val name = parcel.readString()!!
            return Label(imageUrl, label, name)
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(label)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
