/*
 * Callback that takes FragranceFinder navigation params and discards them without acting on them.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.ui.navigation.ProductsDestinations

internal object ProductDetailsFragranceFinderNoOp : Function1<ProductsDestinations.FragranceFinder.Params, Unit> {
    override fun invoke(p1: ProductsDestinations.FragranceFinder.Params) {
    }
}
