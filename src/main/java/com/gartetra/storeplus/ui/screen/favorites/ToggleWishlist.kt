/*
 * Handles a wishlist click by launching the matching repository call in viewModelScope, so the
 * caller does not wait. An inWishlist of false adds the product, and true removes it.
 */
package com.gartetra.storeplus.ui.screen.favorites

import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.product.Product
import kotlinx.coroutines.launch

fun StorePlusFavoriteViewModel.onWishlistClick(product: Product, inWishlist: Boolean) {
    viewModelScope.launch {
        if (!inWishlist) {
            // Add to wishlist
            wishlistRepository.addToWishlist(product)
        } else {
            // Remove from wishlist
            wishlistRepository.removeFromWishlist(product)
        }
    }
}
