/*
 * Finishes a paid order. It marks completion as loading, clears the cart, resets the completion
 * state and emits a purchase completed event carrying the order.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.ext.runCatchingSuspend
import kotlinx.coroutines.flow.update

class CartPaymentViewModelCompleteOrder1(
    private val viewModel: CartPaymentViewModel,
    private val order: Order
) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.update { it.copy(completeOrderState = UiState.Loading()) }

        // The wrapped call's result is not used, so the steps below run whatever the clear call
        // returns.
        runCatchingSuspend { viewModel.cartRepository.clearCart() }

        // Completion state goes back to empty rather than success; the emitted event signals the
        // finished purchase.
        viewModel.mutableUiState.update { it.copy(completeOrderState = UiState.empty()) }

        viewModel.events.emit(
            wrapEvent(
                BrandUIState.PurchaseCompleted(
                    order
                )
            )
        )
    }
}
