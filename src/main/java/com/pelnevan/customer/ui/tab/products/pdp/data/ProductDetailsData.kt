/*
 * Groups the values a product details screen shows: the product, the login and feature flags, and
 * the top bar title. mock() builds a ready instance from MockData with every boolean set to true
 * and default EnabledFeatures.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createProduct

data class ProductDetailsData(
    val product: Product,
    val isUserLogged: Boolean,
    val isSwipeToBuyEnabled: Boolean,
    val topBarTitle: String?,
    val enabledFeatures: ProductDetailsUIState.EnabledFeatures,
    val canRequestStockNotification: Boolean
) {
    companion object {
        fun mock() = ProductDetailsData(
            product = MockData.createProduct(),
            isUserLogged = true,
            isSwipeToBuyEnabled = true,
            topBarTitle = MockData.loremIpsum(4),
            enabledFeatures = ProductDetailsUIState.EnabledFeatures(),
            canRequestStockNotification = true
        )
    }
}
