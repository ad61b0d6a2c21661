/*
 * Adds one StorePlusFavoritesItem per product to a lazy grid, passing each index so the cell can
 * pick its column padding.
 */
package com.gartetra.storeplus.ui.screen.favorites

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.storeplus.ui.wishlist.WishlistUiState

fun LazyGridScope.storePlusFavoritesItems(
    items: List<Product>,
    onProductClick: (Product) -> Unit,
    wishlistState: WishlistUiState,
    onWishlistClick: (Product, Boolean) -> Unit,
) {
    // With no key argument, cells are identified by their position.
    itemsIndexed(items) { index, item ->
        StorePlusFavoritesItem(index, item, onProductClick, wishlistState, onWishlistClick)
    }
}
