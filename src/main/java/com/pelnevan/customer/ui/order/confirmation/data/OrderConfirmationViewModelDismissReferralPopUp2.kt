/*
 * Reducer that returns a copy of the confirmation state with the referral dialog flag cleared,
 * leaving every other field unchanged.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import orderconfirmation.OrderConfirmationState

internal class OrderConfirmationViewModelDismissReferralPopUp2 : suspend (OrderConfirmationState) -> OrderConfirmationState {
    override suspend fun invoke(state: OrderConfirmationState): OrderConfirmationState {
        return state.copy(
            showReferralDialog = false
        )
    }
}
