/*
 * Forwards a stock notification request from the UI to the view model as the
 * RequestStockNotification action.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

class RequestStockNotificationCallback(
    private val viewModel: ProductDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(ProductDetailsAction.RequestStockNotification)
    }
}
