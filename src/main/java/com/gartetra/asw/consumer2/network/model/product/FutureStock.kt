/*
 * Describes stock expected at a later date: a date string, a formatted date string and a nested
 * Stock. All three default to null, so any of them may be left out. It parcels the two strings and
 * then the Stock behind a presence flag.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FutureStock(

    @SerializedName("date")
    val date: String? = null,
    @SerializedName("formattedDate")
    val formattedDate: String? = null,
    @SerializedName("stock")
    val stock: Stock? = null

) : Parcelable {
    override fun describeContents(): Int = 0
    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<FutureStock> {
            override fun createFromParcel(parcel: Parcel): FutureStock {
                return FutureStock(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Stock.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<FutureStock?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(formattedDate)
        // Writing 0 for a null stock tells createFromParcel to skip Stock.CREATOR, while a 1 means
        // the Stock's own fields follow.
        parcel.writeInt(if (stock == null) 0 else 1)
        if (stock != null) {
            stock?.writeToParcel(parcel, flags)
        }
    }
}
