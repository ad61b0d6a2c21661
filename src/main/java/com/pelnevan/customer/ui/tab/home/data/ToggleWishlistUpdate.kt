package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode

private suspend fun HomeViewModel.toggleWishlist(product: Product?, isAdded: Boolean) {
    val productCode = product?.getDefaultSkuOrCode().requireNonNullOrThrow()
    with(wishlistRepository) {
        // When adding is not allowed, the welcome page opens and the wishlist is left as it is.
        if (canAddToWishlist()) {
            if (isAdded) {
                // The in-progress flag is set only around adding; removing sets no flag.
                setWishlistInProgress(productCode, true)
                addToWishList(productCode)
                setWishlistInProgress(productCode, false)
            } else {
                removeFromWishList(productCode)
            }
        } else {
            wishlistEvents.emit(HomeEvent.OpenWelcomePage)
        }
    }
}
