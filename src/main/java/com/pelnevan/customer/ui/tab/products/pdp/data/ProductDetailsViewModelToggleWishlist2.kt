/*
 * Adds or removes a product on the wishlist for ProductDetailsViewModel through its
 * wishlistRepository. When the repository reports that adding is not allowed, it emits
 * OpenWelcomePage on eventFlow instead.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode

private suspend fun ProductDetailsViewModel.toggleWishlist2(product: Product, add: Boolean): Any? {
    val code = getDefaultSkuOrCode(product).requireNonNullOrThrow()

    // Users who cannot use the wishlist are sent to the welcome page instead
    return if (wishlistRepository.canAddToWishlist()) {
        if (add) {
            // The in-progress flag for this code is raised before the add and cleared after it,
            // while removal sets no such flag.
            updateWishlistInProgress(code, true)
            wishlistRepository.addToWishList(code)
            updateWishlistInProgress(code, false)
        } else wishlistRepository.removeFromWishList(code)
    } else eventFlow.emit(ProductDetailsEvent.OpenWelcomePage.wrapEvent())
}
