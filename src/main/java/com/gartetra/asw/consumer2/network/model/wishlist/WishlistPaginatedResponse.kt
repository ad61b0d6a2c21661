/*
 * Wraps one page of a wishlist together with its pagination data and parcels them as two nested
 * objects, wishlist first, then pagination. No presence flags are written, so both values must be
 * non-null, and the creator must read them in the same order that writeToParcel writes them.
 */
package com.gartetra.asw.consumer2.network.model.wishlist

import android.os.Parcel
import android.os.Parcelable
import com.gartetra.asw.consumer2.network.model.Pagination
import com.google.gson.annotations.SerializedName as b

data class WishlistPaginatedResponse(

    @field:b("wishlist")
    val wishlist: Wishlist,

    @field:b("pagination")
    val pagination: Pagination,

): Parcelable {

    companion object CREATOR : Parcelable.Creator<WishlistPaginatedResponse> {

        override fun createFromParcel(parcel: Parcel) = WishlistPaginatedResponse(
            wishlist = Wishlist.CREATOR.createFromParcel(parcel),
            pagination = Pagination.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<WishlistPaginatedResponse?>(size)

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The write order here must stay the same as the read order in CREATOR.createFromParcel.
        wishlist.writeToParcel(parcel, flags)
        pagination.writeToParcel(parcel, flags)

    }

}
