/*
 * Adds or removes a product from the scent-profile wishlist. It tracks the addition when asked,
 * marks the product as loading around the repository call, and emits a refresh when the repository
 * reports no update.
 */
package com.pelnevan.customer.ui.scent.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.error.ErrorHandler
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ext.runSafely
import productid.ProductIds
import scentprofile.ScentProfileEvent
import tracking.WishlistAddEvent
import uievent.Completed

internal suspend fun ScentProfileViewModel.toggleWishlist(
    product: Product,
    trackAnalytics: Boolean,
    add: Boolean,
    position: Int,
) {
    val productId = ProductIds.key(product)
    ErrorHandler.setFeature(productId)
    val listId = ListId.ScentProfile

    // Only additions are tracked, and only when tracking is requested.
    if (trackAnalytics && add) {
        runSafely { analytics.track(WishlistAddEvent(product, position, listId)) }
    }

    // If toggleWishlistItem throws, the flag stays set here; toggleWishlistFailure clears the same
    // key.
    setLoading(productId, true)
    val wishlistUpdated =
        wishlistRepository.toggleWishlistItem(product, add, position, listId)
    setLoading(productId, false)

    if (!wishlistUpdated) {
        // Refresh reaches handleScentEffect, which calls onRetry.
        events.emit(Completed(ScentProfileEvent.Refresh))
    }
}
