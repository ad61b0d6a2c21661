/*
 * Describes delivery for an item: carbon footprint, the delivery promise and its window, a status
 * string and an optional list of store stock entries. The parcel layout is five strings, then a
 * presence flag, then, if the list is present, a count followed by each entry written by
 * StoreStockCartEntry itself.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.store.StoreStockCartEntry

data class DeliveryInfo(
    @SerializedName("carbonFootprint")
    val carbonFootprint: String?,
    @SerializedName("deliveryPromise")
    val deliveryPromise: String?,
    @SerializedName("deliveryPromiseStart")
    val deliveryPromiseStart: String?,
    @SerializedName("deliveryPromiseEnd")
    val deliveryPromiseEnd: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("availableStock")
    val availableStock: List<StoreStockCartEntry>?=null
):Parcelable{
    companion object CREATOR : Parcelable.Creator<DeliveryInfo> {
        override fun createFromParcel(parcel: Parcel): DeliveryInfo {
            return DeliveryInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt()==0){
                    null
                }else{
                    val size = parcel.readInt()
                    val list : MutableList<StoreStockCartEntry> = ArrayList(size)
                    for (i in 0 until size){
                        // Each entry is read by the StoreStockCartEntry creator, which must
                        // consume exactly what its writeToParcel wrote, or every later read
                        // shifts.
                        list.add(StoreStockCartEntry.CREATOR.createFromParcel(parcel))
                    }
                    list
                }

            )
        }

        override fun newArray(size: Int): Array<DeliveryInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        writeTo.writeString(carbonFootprint)
        writeTo.writeString(deliveryPromise)
        writeTo.writeString(deliveryPromiseStart)
        writeTo.writeString(deliveryPromiseEnd)
        writeTo.writeString(status)

        // For a list of two entries this writes 1, then 2, then both entries in order.
        if (availableStock==null){
            writeTo.writeInt(0)
        }else{
            writeTo.writeInt(1)
            writeTo.writeInt(availableStock.size)
            availableStock.forEach {
                it.writeToParcel(writeTo,flags)
            }
        }
    }
}
