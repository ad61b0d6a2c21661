/*
 * Describes one child as mapped from JSON. When a ChildrenList is parceled, each child is written
 * inline inside it.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Child(
    @SerializedName("id") val id: String? = null,
    @SerializedName("dateOfBirth") val dateOfBirth: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("gender") val gender: Gender?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The three strings carry their own null marker, so only gender, which is a Parcelable,
        // needs an explicit flag.
        parcel.writeString(id)
        parcel.writeString(dateOfBirth)
        parcel.writeString(firstName)
        // A presence flag (0 = null, 1 = value follows) precedes the gender
        if (gender == null) parcel.writeInt(0) else { parcel.writeInt(1); gender.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Child> {
        override fun createFromParcel(parcel: Parcel): Child {
            return Child(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else Gender.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<Child?> {
            return arrayOfNulls(size)
        }
    }
}
