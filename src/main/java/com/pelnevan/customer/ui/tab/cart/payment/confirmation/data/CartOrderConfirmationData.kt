/*
 * Bundles a placed order with its summary entries and the user's logged-in flag for the
 * confirmation screen.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.data

import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderEntry

data class CartOrderConfirmationData(
    val order: Order,
    val entries: List<CartOrderSummaryEntries>,
    val isLoggedIn: Boolean
) {
    companion object
}
