/*
 * Sealed set of payment-step outcomes: an external provider URL to open, a pending wait, or a
 * finished purchase with its order.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod

sealed class BrandUIState {
    data class ExternalPayment(val url: String, val provider: PaymentMethod) : BrandUIState()

    object PaymentPending : BrandUIState()

    data class PurchaseCompleted(val order: Order) : BrandUIState()
}
