/*
 * Waits for cart and payment-mode loads that are already running, then hands both results to
 * invokeCheckDefaultSelection.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.gartetra.asw.consumer2.network.model.cart.Cart
import kotlinx.coroutines.Deferred

internal suspend fun CartPaymentViewModel.loadCartPaymentData(
    cartDeferred: Deferred<Cart>,
    paymentModesDeferred: Deferred<List<PaymentMode>>,
) {
    // The cart is awaited first; if either deferred failed, await rethrows its exception and the
    // selection check never runs.
    invokeCheckDefaultSelection(
        cart = cartDeferred.await(),
        modes = paymentModesDeferred.await()
    )
}
