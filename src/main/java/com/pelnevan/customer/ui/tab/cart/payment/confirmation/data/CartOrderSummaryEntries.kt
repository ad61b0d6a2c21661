/*
 * Pairs one order entry with its list of associated entries for the order summary.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.utils.AssociatedEntry

data class CartOrderSummaryEntries(
    val orderEntry: OrderEntry,
    val associatedEntries: List<AssociatedEntry>,
) {
    companion object
}
