/*
 * Turns a load failure into an error view state by emitting an error reducer.
 */
package com.pelnevan.customer.ui.tab.products.deliveryoptions.data

class DeliveryOptionsLoadError(private val viewModel: DeliveryOptionsViewModel) {
    suspend operator fun invoke(throwable: Throwable) = with(viewModel) {
        emit(DeliveryOptionsErrorReducer(throwable, viewModel))
    }
}
