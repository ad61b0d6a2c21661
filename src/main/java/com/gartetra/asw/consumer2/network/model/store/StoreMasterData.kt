/*
 * Describes a store's master record, read from JSON and passed through a Parcel that embeds the
 * nested StoreAddress. The writer emits address, businessUnit, clickAndCollectExpressEnabled,
 * code, name, pickInStoreEnabled and type in that order, and the Creator reads them back in the
 * same order. Each nullable non-String value is preceded by a 0/1 marker.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StoreMasterData(
    @SerializedName("address")
    val address: StoreAddress? = null,
    @SerializedName("businessUnit")
    val businessUnit: String? = null,
    @SerializedName("clickAndCollectExpressEnabled")
    val clickAndCollectExpressEnabled: Boolean? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("pickInStoreEnabled")
    val pickInStoreEnabled: Boolean? = null,
    @SerializedName("type")
    val type: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The address's seven strings follow the 1 marker inline, which is why the reader
            // calls StoreAddress.CREATOR directly after reading the marker.
            address.writeToParcel(parcel, flags)
        }
        parcel.writeString(businessUnit)
        if (clickAndCollectExpressEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The flag uses a three-state encoding: null is the single int 0, true is 1 then 1,
            // and false is 1 then 0.
            parcel.writeInt(if (clickAndCollectExpressEnabled) 1 else 0)
        }
        parcel.writeString(code)
        parcel.writeString(name)
        if (pickInStoreEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pickInStoreEnabled) 1 else 0)
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoreMasterData> {
        override fun createFromParcel(parcel: Parcel): StoreMasterData {
            return StoreMasterData(
                if (parcel.readInt() == 0) null else StoreAddress.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StoreMasterData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreMasterData> = Creator()
    }
}
