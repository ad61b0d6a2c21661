/*
 * Holds one loaded cart with its per-line CartEntry rows, its applied vouchers and the flags that
 * switch the engraving and VIP reward features; the companion builds a filled instance in one
 * call.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.purchase.mock.createCart

data class CartData(
    val cart: Cart,
    val cartEntries: List<CartEntry>,
    val vouchers: List<Voucher>,
    val engravingEnabled: Boolean,
    val vipRewardAvailable: Boolean,
    val hasPurchasedVipRewardProducts: Boolean,
    val hasPurchasedVipRewardVouchers: Boolean
) {
    /**
     * Every parameter of mock has a default, so callers override only what differs: two mock
     * entries, no vouchers and all four flags true.
     */
    companion object {
        // Builds cart data filled with mock values
        fun mock(
            cart: Cart = MockData.createCart(),
            cartEntries: List<CartEntry> = listOf(
                CartEntry.mock(),
                CartEntry.mock(),
            ),
            vouchers: List<Voucher> = emptyList(),
            engravingEnabled: Boolean = true,
            vipRewardAvailable: Boolean = true,
            hasPurchasedVipRewardProducts: Boolean = true,
            hasPurchasedVipRewardVouchers: Boolean = true
        ): CartData = CartData(
            cart,
            cartEntries,
            vouchers,
            engravingEnabled,
            vipRewardAvailable,
            hasPurchasedVipRewardProducts,
            hasPurchasedVipRewardVouchers
        )
    }
}
