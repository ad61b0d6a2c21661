/*
 * Adapts a (Product, Int) listener for recommended products, forwarding both arguments unchanged
 * to the view model as a SelectRecommendedProduct action.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

class SelectRecommendedProductCallback(
    private val viewModel: ProductDetailsViewModel,
) : (Product, Int) -> Unit {
    override fun invoke(product: Product, thumbnail: Int) {
        viewModel.onAction(ProductDetailsAction.SelectRecommendedProduct(product, thumbnail))
    }
}
