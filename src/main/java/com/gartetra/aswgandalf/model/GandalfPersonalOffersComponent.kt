/*
 * Carries a category id and text as a Gson-mapped component that can also be parcelled.
 */
package com.gartetra.aswgandalf.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as ApiValueAnnotation

data class GandalfPersonalOffersComponent(
    @ApiValueAnnotation("categoryId")
    val categoryId: String?,
    @ApiValueAnnotation("text")
    val text: String?,
) : GandalfComponent(), Parcelable {
    /**
     * Reads categoryId then text, the same order writeToParcel writes them. Both are strings, so
     * swapping the order on one side would silently swap the two values.
     */
    companion object CREATOR : Parcelable.Creator<GandalfPersonalOffersComponent> {
        override fun createFromParcel(parcel: Parcel): GandalfPersonalOffersComponent {
            return GandalfPersonalOffersComponent(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GandalfPersonalOffersComponent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(text)
    }

    /**
     * Returns 0 since the parcel holds only strings.
     */
    override fun describeContents(): Int {
        return 0
    }
}
