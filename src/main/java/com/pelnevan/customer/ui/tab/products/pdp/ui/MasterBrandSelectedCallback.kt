/*
 * Adapts a brand-selection callback so that it can be given a MasterBrand.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.MasterBrand

private class MasterBrandSelectedCallback(private val onBrandSelected: (String, String) -> Unit) :
    (MasterBrand) -> Unit {
    /**
     * A null code or name is passed on as an empty string.
     */
    override fun invoke(brand: MasterBrand) = onBrandSelected(brand.code.orEmpty(), brand.name.orEmpty())
}
