/*
 * Suspending check that returns isBrandInConfigList's answer for the product under the
 * FragranceFinderDisablingBrandCodes key, with no further logic.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.AppConfigKey

private suspend fun ProductDetailsViewModel.isFragranceFinderEnabled(product: Product): Boolean {
    return isBrandInConfigList(product, AppConfigKey.FragranceFinderDisablingBrandCodes)
}
