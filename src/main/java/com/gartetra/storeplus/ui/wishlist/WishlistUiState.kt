package com.gartetra.storeplus.ui.wishlist

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.wishlist.Wishlist
import com.gartetra.storeplus.ui.catalog.productKey

/**
 * The wishlist a product grid marks its products against, and the products whose toggle is
 * still being sent.
 */
data class WishlistUiState(
    val wishlist: Wishlist? = null,
    val loadingKeys: Set<String> = emptySet(),
) {
    fun isLoading(product: Product): Boolean = productKey(product) in loadingKeys
}
