/*
 * Replaces the order with a failure built from the error using failure()'s default arguments;
 * product and data are kept.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.domain.datatypes.failure

class PurchaseErrorUpdate(
    private val error: Throwable,
) : suspend (SwipeToBuyState) -> SwipeToBuyState {
    override suspend fun invoke(state: SwipeToBuyState): SwipeToBuyState {
        return state.copy(order = error.failure())
    }
}
