/*
 * Adds or removes a product in the Home wishlist through the repository while flagging that
 * product as loading in the view model. The flag is set before the suspending update and cleared
 * once it returns, so the product stays marked for the whole call.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import events.Completed
import homestate.WishlistEvent
import productutils.productId

private suspend fun HomeViewModel.toggleWishlist(product: Product, addToWishlist: Boolean, position: Int) {
    // Throws if the product has no id, before any loading flag is set.
    val productId = product.productId!!

    val listId = ListId.Home

    this.setWishlistLoading(productId, true)
    val action = wishlistRepository.updateWishlist(product, addToWishlist, position, listId)
    this.setWishlistLoading(productId, false)
    // An event is only sent when the wishlist update did not succeed
    if (!action) {
        this.events.emit(Completed(WishlistEvent))
    }
}
