package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.entities.error.UIError

/**
 * Replaces data with a screen-level failure whose button dispatches Retry (dismiss the error) on
 * the given model; order is untouched.
 */
class GetSwipeToBuyErrorUpdate(
    private val error: Throwable,
    private val model: SwipeToBuyViewModel,
) : suspend (SwipeToBuyState) -> SwipeToBuyState {
    override suspend fun invoke(state: SwipeToBuyState): SwipeToBuyState {
        return state.copy(
            data = error.failure(
                presentation = UIError.Presentation.Screen,
                handler = { model.dispatch(SwipeToBuyAction.Retry) }
            )
        )
    }
}
