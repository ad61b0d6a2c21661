/*
 * Describes one shipped package of an order, read from JSON by Gson and passed between Android
 * components as a Parcelable. The parcel constructor reads fields in the same order that
 * writeToParcel writes them, so the two must change together. Nullable Int fields are preceded by
 * a 0/1 presence flag. The content list is written item by item through PackageContent's own
 * parcel methods.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Package(
    @SerializedName("boxNumber") val boxNumber: Int? = null,
    @SerializedName("contents") val contents: List<PackageContent>? = null,
    @SerializedName("packageNumber") val packageNumber: String? = null,
    @SerializedName("shipDate") val shipDate: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("trackingUrl") val trackingUrl: String? = null
) : Parcelable {
    /**
     * Reads fields in write order: if boxNumber is 7 the parcel holds 1 then 7, and if it is null
     * the parcel holds only 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        // presence flag, then the element count, then each element
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<PackageContent>(size).apply {
                // Each element reads its own fields from the shared parcel, so elements come back
                // in list order.
                repeat(size) { add(PackageContent.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The four strings need no flag because writeString and readString carry null themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (boxNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(boxNumber)
        }
        if (contents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contents.size)
            for (content in contents) {
                content.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(packageNumber)
        parcel.writeString(shipDate)
        parcel.writeString(status)
        parcel.writeString(trackingUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Package> {
        override fun createFromParcel(parcel: Parcel): Package {
            return Package(parcel)
        }

        override fun newArray(size: Int): Array<Package?> {
            return arrayOfNulls(size)
        }
    }
}
