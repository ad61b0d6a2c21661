/*
 * Gson model pairing an optional CrmStatus with an optional CrmSegment list, and flattening both
 * into a Parcel by hand. Each nullable value is preceded by a 0/1 presence int, and the list also
 * by its size, so createFromParcel must read in exactly the write order.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CrmInformation(
    @SerializedName("status") val status: CrmStatus? = null,
    @SerializedName("crmSegments") val crmSegments: List<CrmSegment>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            status.writeToParcel(parcel, flags)
        }
        if (crmSegments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Delegates each element to its own writer; e.g. two segments write 1, then 2, then
            // both segment records.
            parcel.writeInt(crmSegments.size)
            for (segment in crmSegments) {
                segment.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrmInformation> {
        override fun createFromParcel(parcel: Parcel): CrmInformation {
            val status = if (parcel.readInt() == 0) null else CrmStatus.CREATOR.createFromParcel(parcel)
            var list: ArrayList<CrmSegment>? = null
            // A missing list comes back as null, while an empty one comes back as an empty list.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(CrmSegment.CREATOR.createFromParcel(parcel))
                }
            }
            return CrmInformation(status, list)
        }

        override fun newArray(size: Int): Array<CrmInformation?> {
            return arrayOfNulls(size)
        }
    }
}
