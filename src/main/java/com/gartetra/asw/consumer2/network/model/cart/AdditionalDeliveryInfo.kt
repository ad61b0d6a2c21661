/*
 * Carries the extra delivery details of a cart, mapped from JSON keys by Gson and passed between
 * Android components as a Parcelable. The ten nullable fields are written by writeToParcel and
 * read back by the Parcel constructor in one fixed order: three strings, two addresses, then five
 * strings. Each address is preceded by an int flag so that a null can be told apart from a present
 * value.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.address.Address

data class AdditionalDeliveryInfo(
    @SerializedName("selectedDeliveryDate")
    val selectedDeliveryDate: String? = null,
    @SerializedName("deliveryPromise")
    val deliveryPromise: String? = null,
    @SerializedName("estimatedDeliveryDate")
    val estimatedDeliveryDate: String? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("fallbackAddress")
    val fallbackAddress: Address? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("logoUrl")
    val logoUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("deliveryPromiseEnd")
    val deliveryPromiseEnd: String? = null,
    @SerializedName("deliveryPromiseStart")
    val deliveryPromiseStart: String? = null
    ) : Parcelable {
    /**
     * Reads fields strictly in the order writeToParcel writes them; reordering either side shifts
     * every later read onto the wrong value.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt().takeIf { it != 0 }?.let {
            Address.CREATOR.createFromParcel(
                source
            )
        },
        source.readInt().takeIf { it != 0 }?.let {
            Address.CREATOR.createFromParcel(
                source
            )
        },
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedDeliveryDate)
        dest.writeString(deliveryPromise)
        dest.writeString(estimatedDeliveryDate)
        // Writes 0 for a missing address, or 1 followed by the address's own parcel data, matching
        // the flag check in the Parcel constructor.
        dest.apply {
            if (address == null) {
                writeInt(0)
            } else {
                writeInt(1)
                address.writeToParcel(this, flags)
            }
        }
        dest.apply {
            if (fallbackAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                fallbackAddress.writeToParcel(this, flags)
            }
        }
        dest.writeString(code)
        dest.writeString(logoUrl)
        dest.writeString(name)
        dest.writeString(deliveryPromiseEnd)
        dest.writeString(deliveryPromiseStart)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalDeliveryInfo> =
            object : Parcelable.Creator<AdditionalDeliveryInfo> {
                // The platform calls this to rebuild an instance, and it defers to the Parcel
                // constructor.
                override fun createFromParcel(source: Parcel): AdditionalDeliveryInfo =
                    AdditionalDeliveryInfo(
                        source
                    )

                override fun newArray(size: Int): Array<AdditionalDeliveryInfo?> =
                    arrayOfNulls(size)
            }
    }
}
