/*
 * Sealed set of wishlist inputs as objects and data classes, so a `when` over them can be checked
 * for exhaustiveness.
 */
package com.pelnevan.customer.ui.tab.account.wishlist.data

import com.gartetra.asw.consumer2.network.model.product.Product

sealed class WishlistAction {
    object LoadWishlist : WishlistAction()
    /**
     * Removal carries only a string, unlike AddToCart, which takes a full Product.
     */
    data class RemoveFromWishlist(val product: String) : WishlistAction()
    data class AddToCart(val product: Product, val index: Int) : WishlistAction()
    data class RequestStockNotification(val productCode: String) : WishlistAction()
    object ClearError : WishlistAction()
}
