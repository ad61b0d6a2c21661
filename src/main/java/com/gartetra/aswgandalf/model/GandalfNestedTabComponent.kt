/*
 * Carries one nested-tab component, which Gson fills from the JSON keys named in the annotations,
 * and lets it travel as a Parcelable. writeToParcel and CREATOR.createFromParcel walk the nine
 * fields in the same order: strings through writeString/readString, and the four nullable booleans
 * as a presence flag plus a value. Any field added, removed or reordered must change both sides
 * together, or every later read lands on the wrong slot.
 */
package com.gartetra.aswgandalf.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as ApiValueAnnotation

data class GandalfNestedTabComponent(
    @ApiValueAnnotation("modifiedtime")
    val modifiedtime: String?,
    @ApiValueAnnotation("container")
    val container: Boolean?,
    @ApiValueAnnotation("tabType")
    val tabType: String?,
    @ApiValueAnnotation("forceNonAjaxWithRestriction")
    val forceNonAjaxWithRestriction: Boolean?,
    @ApiValueAnnotation("customCssClass")
    val customCssClass: String?,
    @ApiValueAnnotation("ajax")
    val ajax: Boolean?,
    @ApiValueAnnotation("synchronizationBlocked")
    val synchronizationBlocked: Boolean?,
    @ApiValueAnnotation("nestedImages")
    val nestedImages: String?,
    @ApiValueAnnotation("nestedComponents")
    val nestedComponents: String?,
) : GandalfComponent(), Parcelable {

    /**
     * Rebuilds the object by reading the parcel in constructor order. Each nullable boolean reads
     * a flag int and, only when that flag is nonzero, a second int. A stored false arrives as 1,0
     * and yields false, while a stored null is a single 0 and yields null.
     */
    companion object CREATOR : Parcelable.Creator<GandalfNestedTabComponent> {
        override fun createFromParcel(parcel: Parcel): GandalfNestedTabComponent {
            return GandalfNestedTabComponent(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Supplies the typed empty arrays that Android uses when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<GandalfNestedTabComponent?> {
            return arrayOfNulls(size)
        }
    }

    // Nullable booleans: 0 marks null, otherwise 1 followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modifiedtime)
        container?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(tabType)
        forceNonAjaxWithRestriction?.let {
            parcel.writeInt(1)
            parcel.writeInt(
                if (it) 1 else 0
            )
        } ?: parcel.writeInt(0)
        parcel.writeString(customCssClass)
        ajax?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        synchronizationBlocked?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(nestedImages)
        parcel.writeString(nestedComponents)
    }

    override fun describeContents(): Int {
        return 0
    }
}
