/*
 * Holds the product being bought and two separate UiStates: data for the user and SwipeToBuy
 * details, and order for the purchase result. Each update class in this package replaces one of
 * them through copy.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createProduct

data class SwipeToBuyState(
    val product: Product,
    val data: UiState<SwipeToBuyData> = UiState.Empty,
    val order: UiState<Order> = UiState.Empty,
) {
    companion object {
        /**
         * Starts data as a success holding mock data and leaves order Empty. The product falls
         * back to a mock when none is given.
         */
        fun initial(product: Product = MockData.createProduct()): SwipeToBuyState {
            return SwipeToBuyState(
                product = product,
                data = success(SwipeToBuyData.mock()),
            )
        }
    }
}
