/*
 * Reacts to order placement states. A successful outcome triggers either a payment redirect or
 * order completion, and every state is then stored as orderState.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.purchase.order.OrderOutcome
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CartPaymentViewModelCollectOrderState11(
    private val viewModel: CartPaymentViewModel
) : FlowCollector<UiState<OrderOutcome>> {
    override suspend fun emit(value: UiState<OrderOutcome>) {
        // Only Success states carry an outcome to act on; every other state just updates
        // orderState below.
        if (value is UiState.Success) {
            when (val outcome = value.value) {
                is OrderOutcome.ExternalPayment -> viewModel.emitPaymentRedirect(outcome)

                is OrderOutcome.Paid -> viewModel.completeOrder(outcome.order)

                else -> Unit
            }
        }

        // This runs after the redirect or completion call returns, so orderState is written last.
        viewModel.mutableUiState.update { it.copy(orderState = value) }
    }
}
