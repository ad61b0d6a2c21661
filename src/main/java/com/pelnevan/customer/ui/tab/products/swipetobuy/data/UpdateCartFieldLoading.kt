/*
 * Moves the current data state to loading through toLoading; product and order stay unchanged.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

class UpdateCartFieldLoading() : suspend (SwipeToBuyState) -> SwipeToBuyState {
    override suspend fun invoke(state: SwipeToBuyState): SwipeToBuyState {
        return state.copy(data = state.data.toLoading())
    }
}
