/*
 * Runs the first load by delegating entirely to viewModel.loadData().
 */
package com.pelnevan.customer.ui.tab.products.deliveryoptions.data

class DeliveryOptionsInitLoad(val viewModel: DeliveryOptionsViewModel) {
    suspend operator fun invoke() {
        viewModel.loadData()
    }
}
