/*
 * Reducer that replaces the current view state with an error state built from the caught
 * throwable, presented as a dialog.
 */
package com.pelnevan.customer.ui.tab.products.deliveryoptions.data

import com.pelnevan.customer.common.entities.error.UIError
import vf.errorConsentState
import vl.DataState

class DeliveryOptionsErrorReducer(
    val throwable: Throwable,
    val viewModel: DeliveryOptionsViewModel
) : suspend (DataState) -> DataState {
    /**
     * Only viewState changes; copy keeps every other DataState field as it was.
     */
    override suspend fun invoke(dataState: DataState) = dataState.copy(
        viewState = errorConsentState(
            throwable,
            UIError.Presentation.Dialog,
            CollectionPointDetailsViewModel(viewModel)
        )
    )
}
