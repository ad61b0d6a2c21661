/*
 * Callback that accepts a MasterBrand and ignores it; calling it does nothing.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.MasterBrand

internal object ProductDetailsMasterBrandNoOp : Function1<MasterBrand, Unit> {
    override fun invoke(p1: MasterBrand) {
    }
}
