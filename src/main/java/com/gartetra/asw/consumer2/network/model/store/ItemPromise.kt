/*
 * Holds the promised and requested quantities for one sku, plus a restricting actor, parsed by
 * Gson with all fields optional. It is parcelled as two flagged ints followed by two strings.
 * DeliveryPromise writes these records in sequence for its itemPromises list, so the constructor
 * must consume exactly what writeToParcel produces. Otherwise, the elements that follow in the
 * enclosing parcel are misread.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemPromise(
    @SerializedName("promisableQuantity")
    val promisableQuantity: Int? = null,
    @SerializedName("requestedQuantity")
    val requestedQuantity: Int? = null,
    @SerializedName("restrictingActor")
    val restrictingActor: String? = null,
    @SerializedName("sku")
    val sku: String? = null
): Parcelable {
    // Nullable quantities are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, promisableQuantity = 3 and requestedQuantity = null are written as 1, 3, 0,
        // then the two strings.
        if (promisableQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(promisableQuantity)
        }
        // A quantity of 0 is still written as flag 1 then 0, so it stays distinct from null.
        if (requestedQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(requestedQuantity)
        }
        // The strings need no flag because null round-trips through writeString and readString.
        parcel.writeString(restrictingActor)
        parcel.writeString(sku)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemPromise> = object : Parcelable.Creator<ItemPromise> {
            override fun createFromParcel(parcel: Parcel): ItemPromise {
                return ItemPromise(parcel)
            }

            override fun newArray(size: Int): Array<ItemPromise?> {
                return arrayOfNulls(size)
            }
        }
    }
}
