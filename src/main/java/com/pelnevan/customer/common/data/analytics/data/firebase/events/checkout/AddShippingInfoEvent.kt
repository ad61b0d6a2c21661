/*
 * Holds the add_shipping_info event for a cart. It carries the same cart-derived parameters as
 * add_payment_info except payment_type, so the delivery tier and cost are its focus.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.cartItemsParams
import com.pelnevan.customer.common.data.analytics.data.firebase.events.cartQuantity
import com.pelnevan.customer.common.data.analytics.data.firebase.events.deliveryModeName
import com.pelnevan.customer.common.data.analytics.data.firebase.events.joinVoucherCodes
import com.pelnevan.customer.common.data.analytics.data.putBoolean
import com.pelnevan.customer.common.data.analytics.data.putDouble
import com.pelnevan.customer.common.data.analytics.data.putLong
import com.pelnevan.customer.common.data.analytics.data.putString

class AddShippingInfoEvent(val cart: Cart, val swipeToBuy: Boolean) :
    AnalyticsEvent("add_shipping_info") {
    /**
     * This is a getter, so every read recomputes the parameters from the cart. The "items" entry
     * comes from cartItemsParams and the built map adds the remaining keys.
     */
    override val params
        get() = cart.cartItemsParams() + buildMap<String, AnalyticsValue> {
            putLong("basket_quantity", cart.cartQuantity())
            putDouble("value", cart.totalPrice?.value)
            putBoolean("swipe_to_buy", swipeToBuy)
            putDouble("basket_discount", cart.totalDiscounts?.value)
            putString("coupon", cart.appliedVouchers.joinVoucherCodes())
            putDouble("coupon_amount", cart.appliedVouchersAmount?.value)
            // This uses the delivery mode's name, or its code when the name is null.
            putString("shipping_tier", cart.deliveryMode?.deliveryModeName())
            putDouble("shipping", cart.deliveryCost?.value)
            putString("currency", cart.totalPrice?.currencyIso)
            // A null payWithPoints is sent as 0.
            putLong("loyalty_value", cart.payWithPoints?.toLong() ?: 0)
            putDouble("giftCard_value", null)
        }
}
