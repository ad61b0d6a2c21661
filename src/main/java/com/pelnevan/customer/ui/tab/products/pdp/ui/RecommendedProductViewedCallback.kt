/*
 * Forwards a recommended product and its position index to the view model as an
 * OnRecommendedProductViewed action each time the callback is invoked.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

private class RecommendedProductViewedCallback(private val viewModel: ProductDetailsViewModel) :
    (Product, Int) -> Unit {
    override fun invoke(item: Product, index: Int) =
        viewModel.dispatch(ProductDetailsAction.OnRecommendedProductViewed(item, index))
}
