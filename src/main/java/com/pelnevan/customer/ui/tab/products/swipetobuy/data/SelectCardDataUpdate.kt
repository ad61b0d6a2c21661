/*
 * Replaces the whole data UiState with the given one, whatever it held before; product and order
 * are kept.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.domain.datatypes.UiState

class SelectCardDataUpdate(
    private val uiState: UiState<SwipeToBuyData>,
) : suspend (SwipeToBuyState) -> SwipeToBuyState {
    override suspend fun invoke(state: SwipeToBuyState): SwipeToBuyState {
        return state.copy(data = uiState)
    }
}
