/*
 * Describes a nested banner that Gson builds from JSON and that can also be passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must stay in lockstep,
 * because both walk the same nine fields in declaration order. Any added, removed or reordered
 * property has to change both.
 */
package com.gartetra.aswgandalf.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b

data class GandalfNestedBannerComponent(
    @field:b("modifiedtime") val modifiedtime: String?,
    @field:b("container")    val container: Boolean?,
    @field:b("media")    val media: GandalfImage?,
    @field:b("ajax")    val ajax: Boolean?,
    @field:b("external")    val external: Boolean?,
    @field:b("synchronizationBlocked")    val synchronizationBlocked: Boolean?,
    @field:b("externalComponents")    val externalComponents: String?,
    @field:b("urlLink")    val urlLink: String?,
    @field:b("mediaLoadingStrategy")    val mediaLoadingStrategy: String?
    ) : GandalfComponent(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modifiedtime)
        // A nullable Boolean takes two ints, a presence flag and then 1 for true or 0 for false.
        // For example, container = false writes 1 then 0.
        if (container == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (container) 1 else 0) }
        if (media == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The image writes its own fields right after the flag, and GandalfImage.CREATOR reads
            // them back at that same point.
            media.writeToParcel(parcel, flags)
        }
        if (ajax == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (ajax) 1 else 0) }
        if (external == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (external) 1 else 0) }
        if (synchronizationBlocked == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (synchronizationBlocked) 1 else 0) }
        // writeString and readString carry null themselves, so strings need no presence flag.
        parcel.writeString(externalComponents)
        parcel.writeString(urlLink)
        parcel.writeString(mediaLoadingStrategy)
    }

    class Creator : Parcelable.Creator<GandalfNestedBannerComponent> {
        // Each nullable value is preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): GandalfNestedBannerComponent {
            return GandalfNestedBannerComponent(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else GandalfImage.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<GandalfNestedBannerComponent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GandalfNestedBannerComponent> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }
}
