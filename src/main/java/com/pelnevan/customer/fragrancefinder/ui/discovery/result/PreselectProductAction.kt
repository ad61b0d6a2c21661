/*
 * Holds a product and a flag, then hands both unchanged to the view model's product selection when
 * run is called.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.result

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel

internal class PreselectProductAction(
    private val viewModel: FragranceFinderSearchResultViewModel,
    private val product: Product,
    private val isPreselected: Boolean,
) {
    suspend fun run() {
        viewModel.productSelection.preselect(product, isPreselected)
    }
}
