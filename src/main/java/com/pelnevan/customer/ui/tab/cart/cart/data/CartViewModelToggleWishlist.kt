/*
 * Adds a product to the CartViewModel wishlist or removes it, and asks for login first when the
 * repository refuses.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode

private suspend fun CartViewModel.toggleWishlist(product: Product, add: Boolean) {
    val productCode = product.getDefaultSkuOrCode().requireNonNullOrThrow()
    val wishlistRepository = wishlistRepository
    // This check runs before either change, so a refused user gets LoginRequired and nothing is
    // sent.
    if (!wishlistRepository.canAddToWishlist()) {
        mutableEvents.emit(ShoppingBagEvent.LoginRequired)
        return
    }
    if (!add) {
        wishlistRepository.removeFromWishList(productCode)
        return
    }
    // Only adding marks the product as in progress around the call; removal sets no flag.
    updateWishlistInProgress(productCode = productCode, inProgress = true)
    wishlistRepository.addToWishList(productCode)
    updateWishlistInProgress(productCode, inProgress = false)
}
