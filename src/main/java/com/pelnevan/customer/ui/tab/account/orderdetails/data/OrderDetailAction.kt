/*
 * Closed set of order detail actions, so a when over them needs no else branch.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry

internal sealed class OrderDetailAction {
    object Refresh : OrderDetailAction()
    object Retry : OrderDetailAction()
    object Dismiss : OrderDetailAction()

    /**
     * Edit request carrying a product code and a string-to-string parameter map.
     */
    data class EditEGiftCard(
        val productCode: String,
        val parameters: Map<String, String>
    ) : OrderDetailAction()

    /**
     * Carries the whole OrderEntry for the sheet to open.
     */
    data class OpenEGiftCardUpdateSheet(
        val orderEntry: OrderEntry
    ) : OrderDetailAction()
}
