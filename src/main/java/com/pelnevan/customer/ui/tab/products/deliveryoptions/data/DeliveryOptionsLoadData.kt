/*
 * Loads delivery options by showing the loading state, fetching from the repository, then showing
 * the list.
 */
package com.pelnevan.customer.ui.tab.products.deliveryoptions.data

class DeliveryOptionsLoadData(val viewModel: DeliveryOptionsViewModel) {
    suspend operator fun invoke() = with(viewModel) {
        emit(DeliveryOptionsLoadingReducer())
        // If this call throws, the list reducer is never emitted.
        val deliveryOptions = deliveryRepository.fetchDeliveryOptions()
        emit(DeliveryOptionsListReducer(deliveryOptions))
    }
}
