/*
 * Reducer that puts the fetched delivery options into an AddressSelected view state, replacing
 * whatever state was shown before.
 */
package com.pelnevan.customer.ui.tab.products.deliveryoptions.data

import vf.AddressSelected
import vl.DataState
import vl.DeliveryOptionsList

class DeliveryOptionsListReducer(private val deliveryOptions: List<DeliveryOptionUiModel>?) : suspend (DataState) -> DataState {
    override suspend fun invoke(dataState: DataState): DataState {
        // A null list becomes an empty one, so a missing result still shows an empty options list.
        return dataState.copy(
            viewState = AddressSelected(
                viewModel = DeliveryOptionsList(
                    options = deliveryOptions.orEmpty()
                )
            )
        )
    }
}
