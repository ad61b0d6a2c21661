package com.gartetra.asw.consumer2.network.model.wishlist

import com.google.gson.annotations.SerializedName

/**
 * Reply to adding a product to a wishlist: the wishlist it was added to.
 */
data class WishlistResponse(
    @SerializedName("code") val code: String? = null,
    @SerializedName("entries") val entries: List<Wishlist.Entry>? = null,
)
