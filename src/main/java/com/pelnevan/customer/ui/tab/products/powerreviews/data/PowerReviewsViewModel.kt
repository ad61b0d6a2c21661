/*
 * Keeps the product reviews screen state in a StateFlow and turns UI actions into repository
 * calls. On creation it starts two coroutines. One copies the repository's UI state and paged
 * results into the screen state. The other asks for reviews using the initial filter and sort.
 * dispatch runs each action in its own coroutine, so actions may overlap, and every state change
 * goes through updateState's compare-and-set loop.
 */
package com.pelnevan.customer.ui.tab.products.powerreviews.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.network.tracking.FeedbackType
import com.pelnevan.customer.common.data.review.ReviewRepository
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PowerReviewsViewModel(
    private val productId: String?,
    private val repository: ReviewRepository
) : ViewModel() {
    /**
     * Only updateState writes this flow; screens observe it through the read-only state.
     */
    private val mutableState = MutableStateFlow(PowerReviewsUIState.initial())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launchSafe {
            collectReviewsState()
        }
        // The fetch gets its own coroutine because collectReviewsState suspends for as long as it
        // collects. A null productId is sent as an empty string, here and in every later
        // repository call.
        viewModelScope.launchSafe {
            fetchReviews(productId ?: "")
        }
    }

    fun dispatch(action: PowerReviewsAction) {
        viewModelScope.launchSafe {
            when (action) {
                PowerReviewsAction.ClearFilters -> toggleFilterDialog(false)
                PowerReviewsAction.CloseSortDialog -> toggleSortDialog(false)
                is PowerReviewsAction.FlagReview -> {
                    flagReview(action.flagType, action.email, action.comment)
                }

                PowerReviewsAction.HideFlagDialog -> dismissFlagDialog()
                PowerReviewsAction.OpenFilterDialog -> toggleFilterDialog(true)
                PowerReviewsAction.OpenSortDialog -> toggleSortDialog(true)
                is PowerReviewsAction.SearchReviews -> searchReviews(action.query)
                is PowerReviewsAction.SelectFilterRating -> selectFilterRating(action.rating)
                is PowerReviewsAction.SelectSortType -> selectSort(action.sortType)
                is PowerReviewsAction.ShowFlagDialog -> showFlagDialog(action.ugcId)
                is PowerReviewsAction.VoteReview -> voteReview(action.ugcId, action.voteType)
                else -> Unit
            }
        }
    }

    private suspend fun collectReviewsState() {
        // If uiState() returns null, nothing is collected and this coroutine ends. On each
        // emission the results flow is read again, and a null result becomes a flow holding empty
        // PagingData.
        repository.uiState()?.collect { uiState ->
            val reviews = repository.resultUIState() ?: MutableStateFlow(PagingData.empty())
            updateState { copy(powerReviewsState = uiState, powerReviewsResults = reviews) }
        }
    }

    private suspend fun fetchReviews(productId: String) {
        // Filter and sort come from the current state, so at init they are the values from
        // PowerReviewsUIState.initial().
        repository.getProductReviews(
            productId,
            mutableState.value.currentFilter,
            mutableState.value.currentSortType
        )
    }

    // Retries the transform until it is applied to an unchanged state.
    private suspend fun updateState(action: suspend PowerReviewsUIState.() -> PowerReviewsUIState) {
        while (true) {
            val previous = mutableState.value
            // Another coroutine may change the state between the read and the swap, so the
            // transform can run more than once and should only compute a new copy.
            val newState = action(previous)
            // compareAndSet compares with equals. If the state has changed since it was read, it
            // returns false and the loop runs the transform again on the newer state.
            val isUpdated = mutableState.compareAndSet(previous, newState)
            if (isUpdated) break
        }
    }

    private suspend fun showFlagDialog(ugcId: Int) {
        // The review's id is kept for the flag the dialog sends.
        updateState { copy(showFlagDialog = true, selectedReviewUgcId = ugcId) }
    }

    private suspend fun dismissFlagDialog() {
        updateState { copy(showFlagDialog = false) }
    }

    private suspend fun toggleFilterDialog(isVisible: Boolean) {
        updateState { copy(showFilterDialog = isVisible) }
    }

    private suspend fun toggleSortDialog(isVisible: Boolean) {
        updateState { copy(showSortDialog = isVisible) }
    }

    private suspend fun selectFilterRating(rating: Int?) {
        catchSuspendIgnoring {
            repository.trackReviewClick(rating)
        }
        // The state is updated before the query. Picking rating 4 then calls getProductReviews(id,
        // 4, currentSortType).
        updateState { copy(currentFilter = rating) }
        repository.getProductReviews(
            productId ?: "", rating, mutableState.value.currentSortType
        )
    }

    private suspend fun selectSort(sortType: SortType) {
        catchSuspendIgnoring {
            repository.trackReviewSorting(sortType)
        }
        // The new sort is passed directly, and the filter is read from state, which
        // selectFilterRating may have changed.
        updateState { copy(currentSortType = sortType) }
        repository.getProductReviews(
            productId ?: "", mutableState.value.currentFilter, sortType
        )
    }

    private suspend fun voteReview(ugcId: Int, voteType: VoteType) {
        repository.voteReview(ugcId, voteType)
    }

    private suspend fun flagReview(flagType: FlagType, email: String, reason: String) {
        // The dialog closes before the request is sent. The flagged review is the
        // selectedReviewUgcId stored by the last showFlagDialog.
        updateState { copy(showFlagDialog = false) }
        repository.flagReview(
            flagType, productId ?: "", reason, mutableState.value.selectedReviewUgcId, email
        )
        // Tracking runs only after flagReview returns.
        catchSuspendIgnoring {
            repository.trackReviewFeedback(FeedbackType.FLAG)
        }
    }

    private suspend fun searchReviews(query: String) {
        // This overload takes only the query, so no filter or sort from the state is passed.
        repository.getProductReviews(productId ?: "", query)
        repository.trackReviewSearch()
    }
}
