/*
 * Wraps an order entry with its own quantity and its associated entries.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.utils.AssociatedEntry

internal data class OrderDetailsEntry(
    val orderEntry: OrderEntry,
    val quantity: Int,
    val associatedEntries: List<AssociatedEntry>
)
