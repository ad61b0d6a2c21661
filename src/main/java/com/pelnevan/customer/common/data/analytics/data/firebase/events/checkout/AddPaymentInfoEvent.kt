/*
 * Holds the add_payment_info event for a cart. Its parameters join the cart's "items" list to
 * basket quantity and value, discount, vouchers, delivery tier and cost, payment code, currency
 * and loyalty points, plus the swipeToBuy flag given by the caller.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.cartItemsParams
import com.pelnevan.customer.common.data.analytics.data.firebase.events.cartQuantity
import com.pelnevan.customer.common.data.analytics.data.firebase.events.deliveryModeName
import com.pelnevan.customer.common.data.analytics.data.firebase.events.joinVoucherCodes
import com.pelnevan.customer.common.data.analytics.data.firebase.events.paymentModeCode
import com.pelnevan.customer.common.data.analytics.data.putBoolean
import com.pelnevan.customer.common.data.analytics.data.putDouble
import com.pelnevan.customer.common.data.analytics.data.putLong
import com.pelnevan.customer.common.data.analytics.data.putString

class AddPaymentInfoEvent(val cart: Cart, val swipeToBuy: Boolean) :
    AnalyticsEvent("add_payment_info") {
    /**
     * This is a getter, so each read rebuilds the map from the cart's current state. With +, the
     * right-hand map wins on a shared key, but it never writes "items".
     */
    override val params
        get() = cart.cartItemsParams() + buildMap<String, AnalyticsValue> {
            putLong("basket_quantity", cart.cartQuantity())
            putDouble("value", cart.totalPrice?.value)
            putBoolean("swipe_to_buy", swipeToBuy)
            putDouble("basket_discount", cart.totalDiscounts?.value)
            putString("coupon", cart.appliedVouchers.joinVoucherCodes())
            putDouble("coupon_amount", cart.appliedVouchersAmount?.value)
            putString("shipping_tier", cart.deliveryMode?.deliveryModeName())
            putDouble("shipping", cart.deliveryCost?.value)
            // The payment mode's code is sent, or null when the cart has no payment mode.
            putString("payment_type", cart.paymentMode?.paymentModeCode())
            putString("currency", cart.totalPrice?.currencyIso)
            // A null payWithPoints is sent as 0.
            putLong("loyalty_value", cart.payWithPoints?.toLong() ?: 0)
            putDouble("giftCard_value", null)
        }
}
