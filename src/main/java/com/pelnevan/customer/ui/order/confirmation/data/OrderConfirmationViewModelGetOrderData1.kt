/*
 * Loads everything the confirmation screen shows and publishes it as one state update. It first
 * emits a loading state and reads the first userChanges value. It then starts four async jobs in
 * the given scope: the order, the engraving configuration, the referral share request (which
 * itself awaits the order job) and the service SKU flag. Once the order arrives, each entry is
 * paired with its associated entries, and the assembled data is emitted together with the
 * still-pending referral job.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import orderconfirmation.OrderConfirmationData
import orderconfirmation.OrderConfirmationEntryGroup

internal class OrderConfirmationViewModelGetOrderData1(
    private val viewModel: OrderConfirmationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emit(OrderConfirmationViewModelGetOrderData2Loading())

        // This first userChanges value serves as the refresh flag for the order fetch and is
        // stored as fromNetwork.
        val getOrderDetails = viewModel.userSession.userChanges.first()

        val orderDeferred = scope.async {
            OrderConfirmationViewModelGetOrderDataOrder1(
                getOrderDetails, viewModel
            ).invoke(scope)
        }

        val configEngravingDeferred = scope.async {
            OrderConfirmationViewModelGetOrderDataEngravingConfiguration1(viewModel).invoke(scope)
        }

        val referralShareRequestDeferred = scope.async {
            OrderConfirmationViewModelGetOrderDataReferralShare1(
                viewModel, orderDeferred
            ).invoke(scope)
        }

        val isServiceSkuMVP2Deferred = scope.async {
            OrderConfirmationViewModelGetOrderDataIsServiceSkuMVP2Enabled1(viewModel).invoke(scope)
        }

        val order = orderDeferred.await()
        val entries = order.entries.orEmpty()
        val entriesMappedByOrigin = ArrayList<OrderConfirmationEntryGroup>()
        for (entry in entries) {
            // After the first pass these awaits return at once because the jobs are complete; with
            // no entries they are never awaited here, though the jobs still run in the scope.
            val isActiveServiceSKU = isServiceSkuMVP2Deferred.await()
            val configEngraving = configEngravingDeferred.await()

            val associatedEntries = viewModel.getAssociatedEntries(
                isServiceSkuActive = isActiveServiceSKU,
                originEntry = entry,
                configEngraving = configEngraving
            )

            entriesMappedByOrigin += OrderConfirmationEntryGroup(
                originEntry = entry,
                associatedEntries = associatedEntries
            )
        }

        val data = OrderConfirmationData(
            order = order,
            entries = entriesMappedByOrigin,
            fromNetwork = getOrderDetails
        )

        // The referral job is passed unawaited; the reducer awaits it, so the success state also
        // waits for the referral link.
        viewModel.emit(
            OrderConfirmationViewModelGetOrderData2Result(
                referralShareRequestDeferred, data
            )
        )
    }
}
