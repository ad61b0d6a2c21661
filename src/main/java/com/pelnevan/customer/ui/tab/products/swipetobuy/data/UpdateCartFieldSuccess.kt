/*
 * Sets data to success with the given SwipeToBuyData and its SwipeToBuy swapped in. Whatever data
 * the state held before is discarded, so the user comes from the passed data.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.purchase.swipetobuy.SwipeToBuy

class UpdateCartFieldSuccess(
    private val data: SwipeToBuyData,
    private val swipeToBuy: SwipeToBuy,
) : suspend (SwipeToBuyState) -> SwipeToBuyState {
    override suspend fun invoke(state: SwipeToBuyState): SwipeToBuyState {
        return state.copy(
            data = success(
                data.copy(swipeToBuy = swipeToBuy)
            )
        )
    }
}
