/*
 * Reports an order as a PURCHASE attribution event. Both items and eventData are getters, so each
 * read rebuilds them from the order. Absent fields become empty strings or zeros.
 */
package com.pelnevan.customer.common.data.analytics.data.rakuten.events.checkout

import com.gartetra.asw.consumer2.network.model.order.Order
import com.valvilio.attribution.sdk.ContentItem
import com.valvilio.attribution.sdk.EventData
import com.pelnevan.customer.common.data.analytics.data.firebase.events.joinVoucherCodes
import com.pelnevan.customer.common.data.analytics.data.rakuten.events.RakutenEvent
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode

class RakutenCheckoutEvent(private val order: Order, private val includesTax: Boolean) : RakutenEvent("PURCHASE") {
    override val items: List<ContentItem>
        get() = order.entries?.map { entry ->
            ContentItem(
                entry.product?.defaultSkuOrCode ?: "",
                entry.basePrice?.value ?: entry.basePriceWithDiscount?.value ?: entry.totalPriceWithoutPromotionsWithoutGiftOptions?.value ?: entry.totalPrice?.value ?: 0.0,
                entry.product?.name ?: "",
                entry.quantity ?: 0,
            )
        } ?: emptyList()

    override val eventData: EventData get() {
        val orderId = order.code ?: ""
        val currencyCode = order.totalPrice?.currencyIso ?: ""
        // Without a total price the revenue stays 0
        val revenue = order.totalPrice?.value?.let { it - (order.totalTax?.value ?: 0.0) - (order.deliveryCost?.value ?: 0.0) } ?: 0.0
        val shipping = order.deliveryCost?.value ?: 0.0
        val tax = order.totalTax?.value ?: 0.0
        val coupon = order.appliedVouchers.joinVoucherCodes() ?: ""

        // Arguments go by position, and the three nulls fill EventData slots that this event
        // leaves unset.
        return EventData(
            orderId,
            null,
            currencyCode,
            revenue,
            shipping,
            tax,
            coupon,
            null,
            null,
        )
    }
}
