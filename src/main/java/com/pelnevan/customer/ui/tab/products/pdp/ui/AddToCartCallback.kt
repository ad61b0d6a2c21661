/*
 * Adapts a (Product, Int) listener into a view model call, forwarding both arguments unchanged
 * inside an AddToCart action on each invocation.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

class AddToCartCallback(
    private val viewModel: ProductDetailsViewModel,
) : (Product, Int) -> Unit {
    override fun invoke(product: Product, thumbnail: Int) {
        viewModel.onAction(ProductDetailsAction.AddToCart(product, thumbnail))
    }
}
