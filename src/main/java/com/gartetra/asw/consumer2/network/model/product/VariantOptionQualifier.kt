package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What tells a variant apart, e.g. qualifier "size", name "Size", value "50ML".
 */
data class VariantOptionQualifier(
    @SerializedName("qualifier")
    val qualifier: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("value")
    val value: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qualifier)
        parcel.writeString(name)
        parcel.writeString(value)
    }

    class Creator : Parcelable.Creator<VariantOptionQualifier> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): VariantOptionQualifier {
            return VariantOptionQualifier(
                qualifier = parcel.readString(),
                name = parcel.readString(),
                value = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VariantOptionQualifier?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VariantOptionQualifier> = Creator()
    }
}
