/*
 * Holds the view_cart event for a cart. It reports items, basket quantity and value, discount,
 * voucher codes and amount, currency and loyalty points, with no swipeToBuy flag.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.cartItemsParams
import com.pelnevan.customer.common.data.analytics.data.firebase.events.cartQuantity
import com.pelnevan.customer.common.data.analytics.data.firebase.events.joinVoucherCodes
import com.pelnevan.customer.common.data.analytics.data.putDouble
import com.pelnevan.customer.common.data.analytics.data.putLong
import com.pelnevan.customer.common.data.analytics.data.putString

class ViewCartEvent(val cart: Cart) : AnalyticsEvent("view_cart") {
    /**
     * This is a getter, so every read rebuilds the parameters from the cart's current contents.
     */
    override val params
        get() = cart.cartItemsParams() + buildMap<String, AnalyticsValue> {
            putLong("basket_quantity", cart.cartQuantity())
            putDouble("value", cart.totalPrice?.value)
            putDouble("basket_discount", cart.totalDiscounts?.value)
            putDouble("coupon_amount", cart.appliedVouchersAmount?.value)
            putString("coupon", cart.appliedVouchers.joinVoucherCodes())
            putString("currency", cart.totalPrice?.currencyIso)
            // Unlike the checkout events, there is no fallback to 0 here: a null
            // redeemLoyaltyPoints is passed to putLong as null.
            putLong("loyalty_value", cart.redeemLoyaltyPoints?.toLong())
            putDouble("giftCard_value", null)
        }
}
