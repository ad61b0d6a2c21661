package com.pelnevan.customer.ui.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product
import productext.ProductExt

internal class ToggleWishlistError(
    private val product: Product,
    private val viewModel: OrderHistoryViewModel,
) {
    /**
     * Only clears the loading flag and writes no error into state.
     */
    suspend operator fun invoke(error: Throwable) {
                    val productId = ProductExt.productId(product) ?: ""
                    viewModel.setWishlistLoading(productId, false)
                }
}
