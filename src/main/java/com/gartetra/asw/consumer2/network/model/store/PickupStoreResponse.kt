/*
 * Wraps a pickup store reply, read from JSON by Gson and passed on as a Parcelable: a list of
 * delivery promises and the pickup location. writeToParcel emits the list first, then the
 * location. The parcel constructor reads them back in that same order, handing each element to its
 * own CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PickupStoreResponse(
    @SerializedName("deliveryPromises")
    val deliveryPromises: List<DeliveryPromise>? = null,
    @SerializedName("pickupLocation")
    val pickupLocation: PickupLocation? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        with(parcel) {
            // A 0 here means the list was null. Otherwise the next int is its size; for example, 3
            // means three DeliveryPromise records follow before the PickupLocation flag.
            when (readInt()) {
                0 -> null
                else -> {
                    val size = readInt()
                    val dropOffTemp = ArrayList<DeliveryPromise>(size)
                    for (i in 0 until size) {
                        dropOffTemp.add(DeliveryPromise.CREATOR.createFromParcel(parcel))
                    }
                    dropOffTemp
                }
            }
        },
        if (parcel.readInt() == 0) null else PickupLocation.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list is written as flag, size, then items, which is the layout the constructor
        // expects.
        deliveryPromises?.let {
            parcel.writeInt(1)
            parcel.writeInt(deliveryPromises.size)
            for (item in deliveryPromises) {
                item.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        pickupLocation?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickupStoreResponse> {
        override fun createFromParcel(parcel: Parcel): PickupStoreResponse {
            return PickupStoreResponse(parcel)
        }

        override fun newArray(size: Int): Array<PickupStoreResponse?> {
            return arrayOfNulls(size)
        }
    }
}
