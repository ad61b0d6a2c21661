/*
 * Wraps the list of consent template groups from a JSON response so it can travel in a Parcel.
 * writeToParcel writes a flag, then the count, then each group through that group's own
 * writeToParcel. createFromParcel reads the flag and count back and rebuilds each group with
 * ConsentTemplateGroup.CREATOR, so both sides must keep the same layout.
 */
package com.gartetra.asw.consumer2.network.model.consent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConsentTemplateGroupList(@SerializedName("consentTemplateGroups") val consentTemplateGroups: List<ConsentTemplateGroup>?) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag, then size and items
        if (consentTemplateGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, two groups write 1, 2 and then both groups' fields. An empty list
            // writes 1, 0 and reads back as an empty list, not null.
            parcel.writeInt(consentTemplateGroups.size)
            for (group in consentTemplateGroups) {
                group.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsentTemplateGroupList> {
        override fun createFromParcel(parcel: Parcel): ConsentTemplateGroupList {
            val list: ArrayList<ConsentTemplateGroup>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                // Each call consumes exactly one group's fields, so the next group starts where
                // the last one ended.
                for (i in 0 until size) {
                    list.add(ConsentTemplateGroup.CREATOR.createFromParcel(parcel))
                }
            }
            return ConsentTemplateGroupList(list)
        }

        override fun newArray(size: Int): Array<ConsentTemplateGroupList?> {
            return arrayOfNulls(size)
        }
    }
}
