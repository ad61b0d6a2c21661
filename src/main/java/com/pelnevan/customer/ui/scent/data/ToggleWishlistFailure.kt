/*
 * Clears the product's loading flag after a failed wishlist toggle, using an empty key when none
 * exists.
 */
package com.pelnevan.customer.ui.scent.data

import com.gartetra.asw.consumer2.network.model.product.Product
import productid.ProductIds

internal suspend fun ScentProfileViewModel.toggleWishlistFailure(
    product: Product,
    error: Throwable,
) {
    val productId = ProductIds.key(product).orEmpty()
    setLoading(productId, false)
}
