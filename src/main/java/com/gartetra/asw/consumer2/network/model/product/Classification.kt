/*
 * Models a named group of product features and parcels it for Android. The code and name are
 * written as strings, then the feature list as a presence flag, a count and each Feature's own
 * data. Creator reads these back in that order and rebuilds the list through Feature.CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A group of product features.
 */
data class Classification(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("features")
    val features: List<Feature>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        features.let { list ->
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For example, three features write 1, 3 and then three Feature blocks. A null
                // list writes only 0, while an empty list writes 1, 0 and comes back empty, not
                // null.
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    class Creator : Parcelable.Creator<Classification> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): Classification {
            return Classification(
                code = parcel.readString(),
                name = parcel.readString(),
                features = if (parcel.readInt() == 0) null else List(parcel.readInt()) { Feature.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<Classification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Classification> = Creator()
    }
}
