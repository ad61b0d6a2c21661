package com.pelnevan.customer.common.data.purchase.checkout

import session.ClosedCommerceSession
import session.CommerceSession

internal class CheckoutCollectFilter(private val repository: CheckoutRepository) {
    // Emits null into the checkout updates once the session is closed
    suspend operator fun invoke(commerceSession: CommerceSession) {
        // Only the ClosedCommerceSession value matches. Any other session leaves the checkout
        // updates untouched.
        if (commerceSession == ClosedCommerceSession) {
            repository.checkoutUpdates.emit(null)
        }
    }
}
