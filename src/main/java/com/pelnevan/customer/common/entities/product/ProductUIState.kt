/*
 * Pairs a product with its wishlist membership and add-to-cart progress for display.
 */
package com.pelnevan.customer.common.entities.product

import com.gartetra.asw.consumer2.network.model.product.Product

data class ProductUIState(
    val product: Product,
    val inWishlist: Boolean,
    val addToCartInProgress: Boolean,
)
