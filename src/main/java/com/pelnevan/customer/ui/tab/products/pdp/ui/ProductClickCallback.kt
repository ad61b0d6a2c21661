/*
 * Handles a tap on an alternative product in a sheet: the click is reported to the view model at
 * once, then a coroutine awaits state.k() before sending the dismiss action.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import androidx.compose.material3.SheetState

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

import kotlinx.coroutines.CoroutineScope

class ProductClickCallback(
    private val viewModel: ProductDetailsViewModel,
    private val scope: CoroutineScope,
    private val state: SheetState,
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        // Sent synchronously, before the coroutine is launched, so this action always reaches the
        // view model ahead of the dismiss action.
        viewModel.onAction(ProductDetailsAction.SwogoAlternativesClicked(product))
        scope.launchSafe {
            // the sheet state call finishes before the sheet is dismissed
            state.k()
            viewModel.onAction(ProductDetailsAction.DismissSwogoAlternativesSheet)
        }
    }
}
