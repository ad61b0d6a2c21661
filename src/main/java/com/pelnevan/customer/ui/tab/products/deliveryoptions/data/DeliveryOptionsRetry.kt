/*
 * Retry reruns the same viewModel.loadData() call that the initial load uses.
 */
package com.pelnevan.customer.ui.tab.products.deliveryoptions.data

class DeliveryOptionsRetry(val viewModel: DeliveryOptionsViewModel) {
    suspend operator fun invoke() = viewModel.loadData()
}
