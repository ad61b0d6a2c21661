/*
 * Produces the referral share request for the order load by running the await-then-fetch step
 * through executeOrNull, which gives a nullable result. It runs as its own async job, and its step
 * waits on the order job before asking the view model for a link.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.ext.executeOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import referral.ReferralShareRequest

internal class OrderConfirmationViewModelGetOrderDataReferralShare1(
    private val viewModel: OrderConfirmationViewModel,
    private val orderDeferred: Deferred<Order>
) : suspend (CoroutineScope) -> ReferralShareRequest? {
    override suspend fun invoke(scope: CoroutineScope): ReferralShareRequest? {
        return executeOrNull(
            OrderConfirmationViewModelGetOrderDataReferralShare11(
                viewModel = viewModel,
                orderDeferred = orderDeferred
            )
        )
    }
}
