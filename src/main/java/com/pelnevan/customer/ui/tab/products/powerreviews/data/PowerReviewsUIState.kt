/*
 * Holds the immutable reviews screen state: the interactor's state, a StateFlow of paged results
 * that starts empty, open flags for the filter, sort and flag dialogs, the chosen sort and rating
 * filter, and the selected review id.
 */
package com.pelnevan.customer.ui.tab.products.powerreviews.data

import androidx.paging.PagingData
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.powerreviews.network.model.paging.SortType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class PowerReviewsUIState(
    val powerReviewsState: PowerReviewsInteractor.PowerReviewsUiState = PowerReviewsInteractor.PowerReviewsUiState(),
    val powerReviewsResults: StateFlow<PagingData<PagingResult>> = MutableStateFlow(
        PagingData.empty()
    ),
    val showFilterDialog: Boolean = false,
    val showSortDialog: Boolean = false,
    val showFlagDialog: Boolean = false,
    val currentSortType: SortType = SortType.MOST_HELPFUL,
    val currentFilter: Int? = null,
    val selectedReviewUgcId: Int? = null
) {
    companion object {
        /**
         * Returns the all-default state: no dialogs open, sort set to MOST_HELPFUL, no rating
         * filter or selected review, and an empty paging flow.
         */
        fun initial(): PowerReviewsUIState {
            return PowerReviewsUIState()
        }
    }
}
