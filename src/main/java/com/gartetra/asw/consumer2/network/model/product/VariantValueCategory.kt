/*
 * Holds one variant value with its display name, sort sequence and parent variant categories,
 * filled by Gson and parcelled by hand. writeToParcel and Creator.createFromParcel share one field
 * order, with a presence flag before sequence and before superCategories. Any added field must be
 * written and read at the same position.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The variant value of a product, e.g. code "size_50ML", name "50ML".
 */
data class VariantValueCategory(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("sequence")
    val sequence: Int? = null,
    @SerializedName("superCategories")
    val superCategories: List<VariantCategory>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // Example: sequence 3 is written as 1 then 3, while null is a single 0. The reader's flag
        // check decides whether a second int follows.
        sequence.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        superCategories.let { list ->
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size lets the reader build a list of exactly that many VariantCategory
                // entries, each read by VariantCategory.CREATOR from its inline fields.
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    class Creator : Parcelable.Creator<VariantValueCategory> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): VariantValueCategory {
            return VariantValueCategory(
                code = parcel.readString(),
                name = parcel.readString(),
                sequence = if (parcel.readInt() == 0) null else parcel.readInt(),
                superCategories = if (parcel.readInt() == 0) null else List(parcel.readInt()) { VariantCategory.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<VariantValueCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VariantValueCategory> = Creator()
    }
}
