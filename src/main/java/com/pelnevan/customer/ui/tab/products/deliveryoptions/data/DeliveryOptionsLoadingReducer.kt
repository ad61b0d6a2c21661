/*
 * Reducer that replaces the view state with a new loading state and leaves other DataState fields
 * unchanged.
 */
package com.pelnevan.customer.ui.tab.products.deliveryoptions.data

import vf.ConsentsLoadingState
import vl.DataState

class DeliveryOptionsLoadingReducer : suspend (DataState) -> DataState {
    override suspend fun invoke(dataState: DataState) = dataState.copy(viewState = ConsentsLoadingState())
}
