/*
 * Marks the current data as failed through withFailure, which is passed the existing data state;
 * order is untouched.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.domain.datatypes.withFailure

class UpdateCartFieldFailure(
    private val error: Throwable,
) : suspend (SwipeToBuyState) -> SwipeToBuyState {
    override suspend fun invoke(state: SwipeToBuyState): SwipeToBuyState {
        return state.copy(data = state.data.withFailure(error = error))
    }
}
