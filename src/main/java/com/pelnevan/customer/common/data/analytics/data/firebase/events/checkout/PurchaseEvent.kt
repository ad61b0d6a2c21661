/*
 * Builds the parameter map for the "purchase" analytics event from one order. The params getter
 * starts from the per-item parameters that orderItemsParams derives from the order, copies them
 * into a mutable map, and then adds order-level totals, voucher data, delivery and payment details
 * and the two constructor flags through the put helpers. Nothing is cached: every read of params
 * rebuilds the map from the order's current values.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.deliveryModeName
import com.pelnevan.customer.common.data.analytics.data.firebase.events.joinVoucherCodes
import com.pelnevan.customer.common.data.analytics.data.firebase.events.orderItemsParams
import com.pelnevan.customer.common.data.analytics.data.firebase.events.orderQuantity
import com.pelnevan.customer.common.data.analytics.data.firebase.events.paymentModeCode
import com.pelnevan.customer.common.data.analytics.data.putBoolean
import com.pelnevan.customer.common.data.analytics.data.putDouble
import com.pelnevan.customer.common.data.analytics.data.putLong
import com.pelnevan.customer.common.data.analytics.data.putString

internal class PurchaseEvent(
    private val order: Order,
    private val loggedIn: Boolean,
    private val swipeToBuy: Boolean,
) : AnalyticsEvent("purchase") {

    override val params: Map<String, AnalyticsValue>
        get() {
                    val entries = order.entries
            // The helper's result is copied into a new mutable map so that the order-level keys
            // below can be added without changing the map that orderItemsParams returned.
            val products = order.orderItemsParams().toMutableMap<String, AnalyticsValue>()
            products.putBoolean("swipe_to_buy", swipeToBuy)
            // The loggedIn flag picks the label: true gives "login checkout" and false gives
            // "guest checkout".
            products.putString("checkout_option", if (loggedIn) "login checkout" else "guest checkout")
            // No fallback is applied here, so points_earned receives null when the order has no
            // reward points, whereas loyalty_value below receives 0 in that case.
            products.putLong("points_earned", order.rewardLoyaltyPoints?.toLong())
            products.putString("transaction_source", "standard_checkout")
            products.putLong("basket_quantity", order.orderQuantity())
            products.putString("coupon", order.appliedVouchers.joinVoucherCodes())
            // Each voucher without an applied value counts as 0.0, so vouchers worth 5.0 and null
            // give 5.0. When appliedVouchers itself is null, the whole argument is null.
            products.putDouble("coupon_amount", order.appliedVouchers?.sumOf { it.appliedValue?.value ?: 0.0 })
            products.putDouble("basket_discount", order.totalDiscounts?.value)
            products.putString("transaction_id", order.code)
            products.putString("affiliation", "appshop")
            products.putDouble("value", order.totalPrice?.value)
            products.putDouble("tax", order.totalTax?.value)
            products.putString("shipping_tier", order.deliveryMode?.deliveryModeName())
            products.putDouble("shipping", order.deliveryCost?.value)
            products.putString("payment_type", order.paymentMode?.paymentModeCode())
            products.putString("currency", order.totalPrice?.currencyIso)
            // The Elvis fallback turns missing reward points into 0.
            products.putLong("loyalty_value", order.rewardLoyaltyPoints?.toLong() ?: 0)
            // giftCard_value is always passed null, whatever the order holds.
            products.putDouble("giftCard_value", null)
            return products
        }
}
