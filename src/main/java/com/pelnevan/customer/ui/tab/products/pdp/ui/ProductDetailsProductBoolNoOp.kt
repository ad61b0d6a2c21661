/*
 * Callback that takes a Product and a Boolean and ignores both, so calling it has no effect.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.Product

internal object ProductDetailsProductBoolNoOp : Function2<Product, Boolean, Unit> {
    override fun invoke(
        p1: Product,
        p2: Boolean,
    ) {
    }
}
