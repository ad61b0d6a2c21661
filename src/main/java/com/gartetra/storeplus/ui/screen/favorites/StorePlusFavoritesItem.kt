/*
 * Renders one product cell of the favorites grid. It picks padding from the cell's index, checks
 * whether the product is already in the wishlist, and checks whether a wishlist request for it is
 * loading, then passes all of these to ProductGridItem.
 */
package com.gartetra.storeplus.ui.screen.favorites

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.storeplus.ui.catalog.ProductGridItem
import com.gartetra.storeplus.ui.catalog.productKey
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.storeplus.ui.wishlist.WishlistUiState

@Composable
fun StorePlusFavoritesItem(
    index: Int,
    item: Product,
    onProductClick: (Product) -> Unit,
    wishlistState: WishlistUiState,
    onWishlistClick: (Product, Boolean) -> Unit,
) {
    // Two-column grid: left items pad on the start, right items on the end
    val modifier = if (index % 2 == 0) {
        Modifier.padding(start = 8.dp, top = 8.dp)
    } else {
        Modifier.padding(end = 8.dp, top = 8.dp)
    }
    // Remembered so the same lambda is reused until either the callback or the item changes.
    val onClick: () -> Unit = remember(onProductClick, item) { { onProductClick(item) } }
    // Matches by productKey rather than object equality. A null wishlist or null entries gives
    // false, and an entry without a product never matches.
    val isInWishlist = wishlistState.wishlist?.entries?.any { entry ->
        entry.product?.let { productKey(it) } == productKey(item)
    } ?: false
    val isLoading = wishlistState.isLoading(item)
    // The Boolean from ProductGridItem is passed on unchanged, paired with this item.
    val onWishlistToggle: (Boolean) -> Unit = remember(onWishlistClick, item) {
        { inWishlist: Boolean -> onWishlistClick(item, inWishlist) }
    }
    ProductGridItem(item, modifier, onClick, isInWishlist, isLoading, onWishlistToggle)
}
