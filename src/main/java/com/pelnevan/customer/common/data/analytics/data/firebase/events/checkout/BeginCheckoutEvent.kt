/*
 * Holds the begin_checkout event for a cart. It sends the items list, basket quantity and value,
 * discounts, voucher codes and amount, currency and loyalty points, with no delivery or payment
 * fields.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.cartItemsParams
import com.pelnevan.customer.common.data.analytics.data.firebase.events.cartQuantity
import com.pelnevan.customer.common.data.analytics.data.firebase.events.joinVoucherCodes
import com.pelnevan.customer.common.data.analytics.data.putBoolean
import com.pelnevan.customer.common.data.analytics.data.putDouble
import com.pelnevan.customer.common.data.analytics.data.putLong
import com.pelnevan.customer.common.data.analytics.data.putString

class BeginCheckoutEvent(val cart: Cart, val swipeToBuy: Boolean) :
    AnalyticsEvent("begin_checkout") {
    /**
     * This is a getter, so every read recomputes the map from the cart as it is now; "items" comes
     * from the left-hand map.
     */
    override val params
        get() = cart.cartItemsParams() + buildMap<String, AnalyticsValue> {
            putBoolean("swipe_to_buy", swipeToBuy)
            putLong("basket_quantity", cart.cartQuantity())
            putDouble("value", cart.totalPrice?.value)
            putDouble("basket_discount", cart.totalDiscounts?.value)
            putDouble("coupon_amount", cart.appliedVouchersAmount?.value)
            putString("coupon", cart.appliedVouchers.joinVoucherCodes())
            putString("currency", cart.totalPrice?.currencyIso)
            // Loyalty here reads redeemLoyaltyPoints, not payWithPoints, and a null value is sent
            // as 0.
            putLong("loyalty_value", cart.redeemLoyaltyPoints?.toLong() ?: 0)
            putDouble("giftCard_value", null)
        }
}
