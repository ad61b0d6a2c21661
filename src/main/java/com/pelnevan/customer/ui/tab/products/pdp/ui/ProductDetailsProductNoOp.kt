/*
 * Single-Product callback whose invoke body is empty, so every call is ignored.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.Product

internal object ProductDetailsProductNoOp : Function1<Product, Unit> {
    override fun invoke(p1: Product) {
    }
}
