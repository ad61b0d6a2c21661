/*
 * Suspending check that passes the product and the BrandPageColorsInvertedBrandCodes key to
 * isBrandInConfigList and returns its result unchanged.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.AppConfigKey

private suspend fun ProductDetailsViewModel.isBrandInvertedColorLogicEnabled(product: Product): Boolean {
    return isBrandInConfigList(product, AppConfigKey.BrandPageColorsInvertedBrandCodes)
}
