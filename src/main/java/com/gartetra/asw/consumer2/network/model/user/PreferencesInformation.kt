/*
 * Holds communication and offer preferences, which Gson fills from the annotated JSON keys, and
 * moves them through an Android Parcel. writeToParcel writes each nullable non-string field as a
 * presence int followed by its value, and CREATOR.createFromParcel reads them back in exactly that
 * order, so the two must be changed together.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreferencesInformation(
        @SerializedName("communicationMethod") val communicationMethod: String?,
        @SerializedName("dismissedBirthDatePopup") val dismissedBirthDatePopup: Boolean?,
        @SerializedName("interests") val interests: List<Interest>?,
        @SerializedName("newsletter") val newsletter: Boolean?,
        @SerializedName("receiveOffers") val receiveOffers: OfferFrequency?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(communicationMethod)
        dest.writeInt(if (dismissedBirthDatePopup == null) 0 else 1)
        dismissedBirthDatePopup?.let { dest.writeInt(if (it) 1 else 0) }
        // interests goes out as a presence flag, then the list size, then each Interest writing
        // itself. Reading builds a List of that size by calling Interest.CREATOR once per element.
        dest.writeInt(if (interests == null) 0 else 1)
        interests?.let {
            dest.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(dest, flags) }
        }
        dest.writeInt(if (newsletter == null) 0 else 1)
        newsletter?.let { dest.writeInt(if (it) 1 else 0) }
        // When receiveOffers is null only the 0 flag is written, which matches the reader: it
        // skips OfferFrequency.CREATOR when it reads a 0.
        dest.writeInt(if (receiveOffers == null) 0 else 1)
        receiveOffers?.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<PreferencesInformation> {
        override fun createFromParcel(parcel: Parcel): PreferencesInformation = PreferencesInformation(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Interest.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else OfferFrequency.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<PreferencesInformation?> = arrayOfNulls(size)
    }
}
