/*
 * A page component that receives its brands as one space-separated string and exposes them as a
 * list. For Parcelable it writes only that string, and the creator rebuilds the component from the
 * single string it reads back.
 */
package com.pelnevan.customer.ui.tab.account.favoritebrand

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.page.Component

data class FavoriteBrandCarouselComponent(
    @SerializedName("brands") private val brands: String?,
) : Component(), Parcelable {
    val brandList: List<String>
        get() {
            // Splits on single spaces, so "a b" gives ["a", "b"] and "a  b" gives ["a", "", "b"].
            // A null field gives an empty list.
            return brands?.split(" ")
                ?: emptyList()
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.brands)
    }

    class FavoriteBrandCarouselCreator : Parcelable.Creator<FavoriteBrandCarouselComponent> {
        /**
         * Reads back exactly the one string that writeToParcel writes, so the two must stay in
         * step.
         */
        override fun createFromParcel(parcel: Parcel) = FavoriteBrandCarouselComponent(parcel.readString())

        override fun newArray(size: Int): Array<FavoriteBrandCarouselComponent?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<FavoriteBrandCarouselComponent> = FavoriteBrandCarouselCreator()
    }


}
