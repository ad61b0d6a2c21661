/*
 * Holds one delivery promise parsed by Gson, where every field is optional, and carries it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * nine fields in exactly the same order. The nested Info, ItemPromise and PromisedTimeslot values
 * are written inline through their own writeToParcel and read back through their CREATORs. A
 * change to any field's encoding on one side must be matched on the other, or every later field is
 * read from the wrong position.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryPromise(
    @SerializedName("deliveryCost")
    val deliveryCost: Double? = null,
    @SerializedName("deliveryOption")
    val deliveryOption: String? = null,
    @SerializedName("fallback")
    val fallback: Boolean? = null,
    @SerializedName("grayedOut")
    val grayedOut: Boolean? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("infos")
    val infos: List<Info>? = null,
    @SerializedName("itemPromises")
    val itemPromises: List<ItemPromise>? = null,
    @SerializedName("promiseStatus")
    val promiseStatus: String? = null,
    @SerializedName("promisedTimeslot")
    val promisedTimeslot: PromisedTimeslot? = null
): Parcelable {
    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The count comes after the presence flag, so an empty list is written as 1 then 0 and
            // reads back as an empty list, not null.
            val size = parcel.readInt()
            val list = ArrayList<Info>(size)
            // Each Info consumes exactly the values it wrote, which leaves the parcel positioned
            // at the next element or field.
            for (index in 0 until size) {
                list.add(Info.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<ItemPromise>(size)
            for (index in 0 until size) {
                list.add(ItemPromise.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else PromisedTimeslot.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Doubles and Ints need a flag because the primitive write methods cannot encode null.
        if (deliveryCost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(deliveryCost)
        }
        // Strings take no flag because writeString accepts null and readString returns it.
        parcel.writeString(deliveryOption)
        if (fallback == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints: for example, false is written as 1 then 0, and null is
            // written as a single 0.
            parcel.writeInt(if (fallback) 1 else 0)
        }
        if (grayedOut == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (grayedOut) 1 else 0)
        }
        parcel.writeString(id)
        // For example, infos = [a, b] is written as 1, 2, then a's three strings, then b's three
        // strings.
        if (infos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(infos.size)
            for (info in infos) {
                info.writeToParcel(parcel, flags)
            }
        }
        if (itemPromises == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(itemPromises.size)
            for (promise in itemPromises) {
                promise.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(promiseStatus)
        // PromisedTimeslot is written inline after its flag and read back with
        // PromisedTimeslot.CREATOR.
        if (promisedTimeslot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promisedTimeslot.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryPromise> = object : Parcelable.Creator<DeliveryPromise> {
            override fun createFromParcel(parcel: Parcel): DeliveryPromise {
                return DeliveryPromise(parcel)
            }

            override fun newArray(size: Int): Array<DeliveryPromise?> {
                return arrayOfNulls(size)
            }
        }
    }
}
