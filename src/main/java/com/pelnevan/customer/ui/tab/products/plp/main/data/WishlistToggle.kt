/*
 * Adds a product to or removes it from the wishlist when the repository allows it. Otherwise it
 * emits a wrapped OpenWelcomePage event to the model's events flow. The product must have a sku or
 * code, because requireNonNullOrThrow is applied to it first.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode

internal class WishlistToggle(
    private val product: Product,
    private val model: ProductsListViewModel,
    private val add: Boolean,
) {
    suspend operator fun invoke() {
        val productId = product.defaultSkuOrCode.requireNonNullOrThrow()
        if (model.wishlistRepository.canAddToWishlist()) {
            if (add) {
                // Only adding marks the product as in progress, and the mark is cleared after
                // addToWishList returns.
                model.setWishlistInProgress(productId, true)
                model.wishlistRepository.addToWishList(productId)
                model.setWishlistInProgress(productId, false)
            } else {
                model.wishlistRepository.removeFromWishList(productId)
            }
        } else {
            model.eventsFlow.emit(ProductListEvent.OpenWelcomePage.wrapEvent())
        }
    }
}
