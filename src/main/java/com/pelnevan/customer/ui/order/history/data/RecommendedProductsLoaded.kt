/*
 * State reducer that marks recommendations as Success with the held products. A null list becomes
 * an empty list, so the Success value is never null.
 */
package com.pelnevan.customer.ui.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product
import orderhistory.OrderHistoryState
import uistate.Success

internal class RecommendedProductsLoaded(
    private val products: List<Product>?,
) {
    fun update(state: OrderHistoryState): OrderHistoryState = state.copy(
        recommended = Success(products ?: emptyList())
    )
}
