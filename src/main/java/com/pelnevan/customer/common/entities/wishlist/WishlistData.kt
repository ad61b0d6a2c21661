package com.pelnevan.customer.common.entities.wishlist

import com.gartetra.asw.consumer2.network.model.wishlist.Wishlist
import com.gartetra.asw.consumer2.network.services.FieldsRequested

/**
 * [WishlistData] holds a [Wishlist] together with the [FieldsRequested] used to load it.
 * @property wishlist the Wishlist returned by the Server, or null
 * @property fieldsRequested the FieldsRequested that have been used for this Wishlist
 */
data class WishlistData(val wishlist: Wishlist?,
                        val fieldsRequested: FieldsRequested)
