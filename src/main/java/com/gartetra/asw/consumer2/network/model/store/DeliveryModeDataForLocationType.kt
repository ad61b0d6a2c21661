/*
 * Pairs a string key with a DeliveryMode, read by Gson from the JSON fields "key" and "value" and
 * passed between Android components as a Parcelable. The parcel holds the key string followed
 * directly by the DeliveryMode's own fields. The constructor must read them back in the order
 * writeToParcel writes them.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode

data class DeliveryModeDataForLocationType(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: DeliveryMode
): Parcelable {
    /**
     * The `!!` throws if the parcel yields a null string at this position, so key must have been
     * written as a real string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        DeliveryMode.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // value is non-null, so it is written inline with no presence flag, and the constructor
        // reads it back with DeliveryMode.CREATOR at the same position.
        value.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * These are string constants that a key may be compared against elsewhere; nothing in this
         * class checks key against them.
         */
        const val COLLECTION_POINT = "COLLECTIONPOINT"
        const val EXPRESS = "EXPRESS"
        const val STANDARD = "STANDARD"
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryModeDataForLocationType> =
            object : Parcelable.Creator<DeliveryModeDataForLocationType> {
                override fun createFromParcel(source: Parcel): DeliveryModeDataForLocationType =
                    DeliveryModeDataForLocationType(source)

                override fun newArray(size: Int): Array<DeliveryModeDataForLocationType?> =
                    arrayOfNulls(size)
            }
    }
}
