/*
 * Adapts the Swogo cart callback to the product details view model by wrapping each CartAction it
 * receives in DispatchSwogoAction and dispatching it.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.swogo.ui.utils.CartAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

private class DispatchSwogoActionCallback(private val viewModel: ProductDetailsViewModel) :
    (CartAction) -> Unit {
    override fun invoke(action: CartAction) =
        viewModel.dispatch(ProductDetailsAction.DispatchSwogoAction(action))
}
