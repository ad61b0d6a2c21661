/*
 * Holds a nullable list of offers that Gson fills from the offers key, and flattens it into an
 * Android Parcel and back. createFromParcel must read the flag, the count and each offer in
 * exactly the order writeToParcel wrote them, or every later value shifts.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as ApiValueAnnotation

data class BuyBoxOffer(
    @field:ApiValueAnnotation("offers")
    val offers: List<Offer>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list; otherwise 1, the size, then each offer
        if (offers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offers.size)
            for (offer in offers) {
                offer.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuyBoxOffer> {
        override fun createFromParcel(parcel: Parcel): BuyBoxOffer {
            val list: ArrayList<Offer>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                // Each entry is rebuilt by Offer.CREATOR in turn, so a two-offer list reads flag
                // 1, count 2, then two offers.
                for (i in 0 until size) {
                    list.add(Offer.CREATOR.createFromParcel(parcel))
                }
            }
            return BuyBoxOffer(list)
        }

        override fun newArray(size: Int): Array<BuyBoxOffer?> {
            return arrayOfNulls(size)
        }
    }
}
