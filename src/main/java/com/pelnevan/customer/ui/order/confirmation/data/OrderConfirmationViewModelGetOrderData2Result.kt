/*
 * Reducer that marks the order data as Success and attaches the referral share request.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import kotlinx.coroutines.Deferred
import orderconfirmation.OrderConfirmationData
import orderconfirmation.OrderConfirmationState
import referral.ReferralShareRequest
import uistate.Success

internal class OrderConfirmationViewModelGetOrderData2Result(
    private val referralShareRequestDeferred: Deferred<ReferralShareRequest?>,
    private val data: OrderConfirmationData
) : suspend (OrderConfirmationState) -> OrderConfirmationState {
    override suspend fun invoke(state: OrderConfirmationState): OrderConfirmationState {
        // Suspends until the referral job finishes, so the new state carries the order data and
        // the referral request in one update instead of two.
        val referralShareRequest = referralShareRequestDeferred.await()
        return state.copy(
            data = Success(data),
            referralShareRequest = referralShareRequest
        )
    }
}
