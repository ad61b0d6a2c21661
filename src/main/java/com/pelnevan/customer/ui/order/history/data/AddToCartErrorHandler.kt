package com.pelnevan.customer.ui.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product
import kotlinx.coroutines.flow.update
import productext.ProductExt
import uistate.toComposable

/**
 * Handles a failed add-to-cart by taking the product id out of state and recording the error.
 */
internal class AddToCartErrorHandler(
    private val product: Product,
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke(error: Throwable) {
            // A null id falls back to an empty string so the state update still runs.
            val productId = ProductExt.productId(product) ?: ""
            viewModel.state.update {
                it.copy(products = it.products - productId, error = error.toComposable())
            }
        }
}
