/*
 * Holds one consent template group as Gson maps it from JSON, and carries it between Android
 * components in a Parcel. Because a Parcel stores no field names, writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: description, id, name, order,
 * parentGroupId. ConsentTemplateGroupList writes and reads several groups back to back in one
 * parcel, so it relies on this order too.
 */
package com.gartetra.asw.consumer2.network.model.consent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConsentTemplateGroup(
    @SerializedName("description") val description: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("order") val order: Int?,
    @SerializedName("parentGroupId") val parentGroupId: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(id)
        parcel.writeString(name)
        // presence flag, then the value
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order)
        }
        parcel.writeString(parentGroupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsentTemplateGroup> {
        override fun createFromParcel(parcel: Parcel): ConsentTemplateGroup {
            // The inline if reads the flag first and reads a second int only when the flag is
            // nonzero. This keeps the last readString lined up with parentGroupId.
            return ConsentTemplateGroup(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConsentTemplateGroup?> {
            return arrayOfNulls(size)
        }
    }
}
