/*
 * Stores each review state emitted upstream into the product details view model's state, together
 * with the paged review results the view model's review repository holds at that moment.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import androidx.paging.PagingData
import com.gartetra.powerreviews.PowerReviewsInteractor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PowerReviewsCollector(
    private val viewModel: ProductDetailsViewModel,
) : FlowCollector<PowerReviewsInteractor.PowerReviewsUiState> {

    override suspend fun emit(value: PowerReviewsInteractor.PowerReviewsUiState) {
        viewModel.collectReviews(value)
    }

    private suspend fun ProductDetailsViewModel.collectReviews(
        powerReviewsUiState: PowerReviewsInteractor.PowerReviewsUiState,
    ) {
        // When the repository has no result flow, an empty paging flow is stored instead, so the
        // results field always gets a flow.
        _stateFlow.update {
            it.copy(
                powerReviewsState = powerReviewsUiState,
                powerReviewsResultState = reviewRepository.getResultUIState() ?: MutableStateFlow(
                    PagingData.empty()
                ),
            )
        }
    }
}
