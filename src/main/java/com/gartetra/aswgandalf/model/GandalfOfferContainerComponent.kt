/*
 * Wraps the offerCategories string as a Gson-mapped component and parcels it as a single string.
 */
package com.gartetra.aswgandalf.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as ApiValueAnnotation

data class GandalfOfferContainerComponent(
    @ApiValueAnnotation("offerCategories")
    val offerCategories: String?,
) : GandalfComponent(), Parcelable {
    /**
     * Reads back the one string that writeToParcel writes; a null field round-trips as null
     * through writeString/readString.
     */
    companion object CREATOR : Parcelable.Creator<GandalfOfferContainerComponent> {
        override fun createFromParcel(parcel: Parcel): GandalfOfferContainerComponent {
            return GandalfOfferContainerComponent(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GandalfOfferContainerComponent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerCategories)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
