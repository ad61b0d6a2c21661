/*
 * Callback that receives a CartAction and discards it without acting on it.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.swogo.ui.utils.CartAction

internal object ProductDetailsUtilsNoOp : Function1<CartAction, Unit> {
    override fun invoke(p1: CartAction) {
    }
}
