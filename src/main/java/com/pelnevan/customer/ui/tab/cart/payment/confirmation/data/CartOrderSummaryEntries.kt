package com.pelnevan.customer.ui.tab.cart.payment.confirmation.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry

/**
 * Pairs one order entry with the entries associated with it.
 */
data class CartOrderSummaryEntries(
    val orderEntry: OrderEntry,
    val associatedEntries: List<OrderEntry>,
) {
    companion object
}
