/*
 * Pairs one consignment's entries with a tracking URL that may be null.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.data


internal data class ConsignmentData(
    val entries: List<OrderDetailsEntry>,
    val trackingUrl: String?
)
