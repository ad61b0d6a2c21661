/*
 * Adapts a one-Boolean listener so that each invocation sends the DismissSwogoAlternativesSheet
 * action to the view model.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

class DismissSheetCallback(
    private val viewModel: ProductDetailsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(sheetIsTapped: Boolean) {
        viewModel.onAction(ProductDetailsAction.DismissSwogoAlternativesSheet)
    }
}
