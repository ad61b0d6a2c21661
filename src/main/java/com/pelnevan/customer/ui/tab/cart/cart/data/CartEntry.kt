/*
 * Pairs one order entry with its associated entries and two flags that say whether it may be
 * engraved or gift wrapped; mock builds an instance in which any field can be overridden.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.purchase.mock.createOrderEntry
import com.pelnevan.customer.common.utils.AssociatedEntry

data class CartEntry(
    val orderEntry: OrderEntry,
    val associatedEntries: List<AssociatedEntry>,
    val canBeEngraved: Boolean,
    val canAddGiftWrap: Boolean
) {
    companion object {
        // Builds an entry filled with mock values
        fun mock(
            orderEntry: OrderEntry = MockData.createOrderEntry(),
            associatedEntries: List<AssociatedEntry> = listOf(AssociatedEntry(code = null, name = null, price = null, associatedEntryType = AssociatedEntry.Type.GIFT_WRAP)),
            canBeEngraved: Boolean = false,
            canAddGiftWrap: Boolean = false
        ): CartEntry = CartEntry(orderEntry, associatedEntries, canBeEngraved, canAddGiftWrap)
    }
}
