/*
 * Waits for the order job started by the order load, then asks the view model for a referral share
 * link for that order; a null result is passed on unchanged.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import com.gartetra.asw.consumer2.network.model.order.Order
import kotlinx.coroutines.Deferred
import referral.ReferralShareRequest

internal class OrderConfirmationViewModelGetOrderDataReferralShare11(
    private val viewModel: OrderConfirmationViewModel,
    private val orderDeferred: Deferred<Order>
) : suspend () -> ReferralShareRequest? {
    override suspend fun invoke(): ReferralShareRequest? {
        val order = orderDeferred.await()
        return viewModel.getReferralShareLink(order)
    }
}
