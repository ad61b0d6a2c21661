package com.gartetra.storeplus.ui.screen.pip

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.storeplus.data.WishlistRepository

// Adds the product when it is not wishlisted yet, otherwise removes it.
internal suspend fun wishlistClickAction(
    wishlistRepository: WishlistRepository,
    isWishlisted: Boolean,
    product: Product
) = if (!isWishlisted) wishlistRepository.addToWishlist(product)
else wishlistRepository.removeFromWishlist(product)
