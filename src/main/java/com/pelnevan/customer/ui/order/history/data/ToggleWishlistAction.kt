/*
 * Toggles one product's wishlist membership from order history. It checks the product id, then
 * sets the view model's wishlist loading flag for that id before the repository call and clears it
 * after.
 */
package com.pelnevan.customer.ui.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.error.ErrorHandler
import com.pelnevan.customer.common.entities.list.ListId
import productext.ProductExt

internal class ToggleWishlistAction(
    private val product: Product,
    private val viewModel: OrderHistoryViewModel,
    private val inWishlist: Boolean,
    private val position: Int,
) {
    suspend operator fun invoke() {
                val productId = ProductExt.productId(product)
                ErrorHandler.check(productId)
                viewModel.setWishlistLoading(productId, true)
                viewModel.wishlistRepository.toggle(product, inWishlist, position, ListId.OrderHistory)
                // Reached only when toggle returns normally. On a throw this line is skipped, and
                // ToggleWishlistError, wired in DispatchAction, clears the flag instead.
                viewModel.setWishlistLoading(productId, false)
            }
}
