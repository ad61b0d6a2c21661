/*
 * Holds an order prepared for display: header fields, entries grouped by status, undelivered
 * entries, addresses and payment, plus the raw OrderDetail.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.data

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.OrderDetail
import com.gartetra.asw.consumer2.network.model.order.Status
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentDetails
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode

/**
 * Only the consignment map, the undelivered list and orderDetail are non-null.
 */
internal data class OrderDetailData(
    val code: String?,
    val status: Status?,
    val placedDate: String?,
    val consignmentsMap: Map<Status, ConsignmentData>,
    val notDeliveredEntries: List<OrderDetailsEntry>,
    val deliveryAddress: Address?,
    val deliveryMethod: String?,
    val estDelivery: String?,
    val billingAddress: Address?,
    val paymentMode: PaymentMode?,
    val paymentInfo: PaymentDetails?,
    val orderDetail: OrderDetail
) {
    /**
     * This companion is empty, so extension functions can be declared on it.
     */
    companion object
}
