/*
 * Records a product interest, with its added and expiration dates kept as raw strings and an
 * optional InterestType, parcelled field by field.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductInterestEntry(
    @SerializedName("dateAdded")
    val dateAdded: String?,
    @SerializedName("expirationDate")
    val expirationDate: String?,
    @SerializedName("interestType")
    val interestType: InterestType?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateAdded)
        parcel.writeString(expirationDate)
        // 0 marks a null type, otherwise 1 followed by the enum name
        if (interestType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by name so that InterestType.valueOf can restore it, which means
            // renaming a constant changes what is written.
            parcel.writeString(interestType.name)
        }
    }

    class Creator : Parcelable.Creator<ProductInterestEntry> {
        override fun createFromParcel(parcel: Parcel): ProductInterestEntry {
            // Reads mirror the write order: two strings, then the flag, and the type name only
            // when the flag is nonzero. A null type leaves just a 0 after the dates.
            return ProductInterestEntry(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else InterestType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ProductInterestEntry?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInterestEntry> = Creator()
    }
}
