/*
 * Clears the wishlist loading flag for a product when a wishlist toggle ends in an error.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import productutils.productId

private suspend fun HomeViewModel.toggleWishlistFailure(error: Throwable, product: Product) {
    // A null product id becomes an empty string, so the loading call still runs.
    val productId = product.productId.orEmpty()
    setWishlistLoading(productId, false)
}
