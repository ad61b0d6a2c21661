/*
 * Wraps the view model as a (Product, Boolean) callback that toggles a product's wishlist
 * membership through the view model's wishlist repository.
 */
package com.gartetra.storeplus.ui.screen.newproducts

import com.gartetra.asw.consumer2.network.model.product.Product
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class StorePlusNewProductsWishlistToggle(
    private val viewModel: StorePlusNewProductsViewModel,
) : Function2<Product, Boolean, Unit> {
    /**
     * Returns at once, because the repository call runs in a coroutine that is cancelled along
     * with viewModelScope.
     */
    override fun invoke(
        product: Product,
        isInWishlist: Boolean,
    ) {
        // Adds the product when it is not yet wishlisted, otherwise removes it.
        viewModel.viewModelScope.launch {
            if (!isInWishlist) {
                viewModel.wishlistRepository.addToWishlist(product)
            } else {
                viewModel.wishlistRepository.removeFromWishlist(product)
            }
        }
    }
}
