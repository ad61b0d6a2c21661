/*
 * Forwards wishlist requests to the service inside callNetwork, choosing per call between an
 * endpoint taking an explicit wishlist id and one taking no id.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.SortType
import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.network.services.WishlistService

class WishlistController(
    private val service: WishlistService
) {
    suspend fun getWishlist(
        wishlistId: String? = null,
        fields: FieldsRequested = FieldsRequested.FULL,
        sortType: SortType? = null
    ) = callNetwork {
        // With an id, sortType is dropped and null is passed for sorting; only the id-less call
        // receives sortType's code.
        if (wishlistId != null) service.getWishlist(wishlistId, fields, null)
        else service.getWishlist(fields, sortType?.code)
    }

    suspend fun addProduct(
        wishlistId: String? = null,
        productCode: String,
        fields: FieldsRequested = FieldsRequested.FULL
    ) = callNetwork {
        // A non-null id is sent as code to addEntry; null instead calls addProduct with no
        // wishlist id.
        if (wishlistId != null) service.addEntry(
            code = wishlistId,
            productCode = productCode,
            fields = fields
        )
        else service.addProduct(
            productCode = productCode,
            fields = fields
        )
    }

    /**
     * Defaults to BASIC fields, whereas getWishlist and addProduct default to FULL.
     */
    suspend fun deleteProduct(
        wishlistId: String? = null,
        productCode: String,
        fields: FieldsRequested = FieldsRequested.BASIC
    ) = callNetwork {
        if (wishlistId != null) service.removeEntry(
            wishlistId, productCode, fields
        ) else service.removeProduct(productCode, fields)
    }
}
