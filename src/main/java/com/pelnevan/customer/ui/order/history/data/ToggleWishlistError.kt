/*
 * Failure handler for a wishlist toggle that reverses the loading flag ToggleWishlistAction set
 * for the same product.
 */
package com.pelnevan.customer.ui.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product
import kotlinx.coroutines.flow.update
import productext.ProductExt
import uistate.toComposable

internal class ToggleWishlistError(
    private val product: Product,
    private val viewModel: OrderHistoryViewModel,
) {
    /**
     * Clears the loading flag and records the error in state.
     */
    suspend operator fun invoke(error: Throwable) {
                    // A null id is replaced with an empty string, so setWishlistLoading always
                    // receives a non-null key.
                    val productId = ProductExt.productId(product) ?: ""
                    viewModel.setWishlistLoading(productId, false)
                    viewModel.state.update { it.copy(error = error.toComposable()) }
                }
}
