/*
 * Returns the service SKU MVP2 flag from the view model's config values; the order load awaits it
 * before grouping each entry's associated entries.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import kotlinx.coroutines.CoroutineScope

internal class OrderConfirmationViewModelGetOrderDataIsServiceSkuMVP2Enabled1(
    private val viewModel: OrderConfirmationViewModel
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val result = viewModel.configValues.isServiceSkuMVP2Enabled()
        return result
    }
}
