/*
 * Reducer that replaces the state's data with an error state shown as a dialog, whose action calls
 * the view model's retry. The lambda holds a reference to the view model, and the other state
 * fields stay unchanged.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import com.pelnevan.customer.common.entities.error.UIError
import orderconfirmation.OrderConfirmationState
import uistate.errorState

internal class OrderConfirmationViewModelSetDataError2(
    private val error: Throwable,
    private val viewModel: OrderConfirmationViewModel
) : suspend (OrderConfirmationState) -> OrderConfirmationState {
    override suspend fun invoke(state: OrderConfirmationState): OrderConfirmationState {
        return state.copy(
            data = errorState(
                error = error,
                presentation = UIError.Presentation.Dialog,
                dialogAction = { viewModel.retry() }
            )
        )
    }
}
