package com.pelnevan.customer.ui.tab.account.orderdetails.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry

/**
 * Order entries grouped as one consignment. trackingUrl is nullable, so readers must handle a
 * missing link.
 */
internal data class ConsignmentData(
    val entries: List<OrderEntry>,
    val trackingUrl: String?
)
