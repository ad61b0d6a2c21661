/*
 * Callback taking a Product and an Int with an empty body; it has the same function type as the
 * add-to-cart no-op.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.Product

internal object ProductDetailsRecommendedProductSelectedNoOp : Function2<Product, Int, Unit> {
    override fun invoke(
        p1: Product,
        p2: Int,
    ) {
    }
}
