/*
 * Forwards a product and its wishlist flag unchanged to the product details view model as a
 * ToggleWishlist action each time the callback is invoked by the UI.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

private class ToggleWishlistCallback(private val viewModel: ProductDetailsViewModel) :
    (Product, Boolean) -> Unit {
    override fun invoke(product: Product, isOnWishlist: Boolean) =
        viewModel.dispatch(ProductDetailsAction.ToggleWishlist(product, isOnWishlist))
}
