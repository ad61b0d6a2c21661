/*
 * Carries the consentTemplates list from a JSON response and writes it into a Parcel as a presence
 * flag, a count and then each template in turn. Each item is written with ConsentTemplate's
 * writeToParcel and read back with ConsentTemplate.CREATOR. The reader therefore depends on that
 * pair consuming exactly what the writer produced.
 */
package com.gartetra.asw.consumer2.network.model.consent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConsentTemplatesWrapper(@SerializedName("consentTemplates") val consentTemplates: List<ConsentTemplate>?) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag, then size and items
        if (consentTemplates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells createFromParcel how many templates to read. For example, three
            // templates write 1, 3 and then the three templates.
            parcel.writeInt(consentTemplates.size)
            for (template in consentTemplates) {
                template.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsentTemplatesWrapper> {
        override fun createFromParcel(parcel: Parcel): ConsentTemplatesWrapper {
            val list: ArrayList<ConsentTemplate>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(ConsentTemplate.CREATOR.createFromParcel(parcel))
                }
            }
            return ConsentTemplatesWrapper(list)
        }

        override fun newArray(size: Int): Array<ConsentTemplatesWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
