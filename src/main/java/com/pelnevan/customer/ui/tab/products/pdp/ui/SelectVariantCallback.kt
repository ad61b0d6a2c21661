/*
 * Forwards the chosen variant code to the view model as a SelectVariant action, passing the string
 * unchanged.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

class SelectVariantCallback(
    private val viewModel: ProductDetailsViewModel,
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.onAction(ProductDetailsAction.SelectVariant(code))
    }
}
