/*
 * Carries a review trait's code, name and list of values, filled by Gson and passed between
 * Android components as a Parcelable. writeToParcel writes code, name, then the values list, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A review trait and the values a reviewer can pick for it.
 */
data class ReviewTrait(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("values")
    val values: List<ReviewTraitValue>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // A null list is written as a lone 0. A list is written as 1, its size, then each value
        // inline, so two values give 1, 2, value one, value two. An empty list gives 1, 0 and
        // reads back as empty, not null.
        values.let { list ->
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    class Creator : Parcelable.Creator<ReviewTrait> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): ReviewTrait {
            return ReviewTrait(
                code = parcel.readString(),
                name = parcel.readString(),
                values = if (parcel.readInt() == 0) null else List(parcel.readInt()) { ReviewTraitValue.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<ReviewTrait?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewTrait> = Creator()
    }
}
