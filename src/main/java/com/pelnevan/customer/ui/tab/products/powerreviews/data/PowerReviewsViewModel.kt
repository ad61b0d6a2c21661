package com.pelnevan.customer.ui.tab.products.powerreviews.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.network.tracking.FeedbackType
import com.pelnevan.customer.common.data.review.ReviewRepository
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PowerReviewsViewModel(
    private val productId: String?,
    private val repository: ReviewRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow(ReviewDataSource())
    val state = mutableState.asStateFlow()

    init {
        // Collecting suspends for as long as the flow is active, so it gets its own coroutine to
        // keep the initial fetch from waiting behind it.
        launchSafe(viewModelScope) {
            collectReviewsState()
        }
        launchSafe(viewModelScope) {
            fetchReviews(productId ?: "")
        }
    }

    fun dispatch(action: PowerReviewsAction) {
        // Each action runs in its own coroutine, so two quick actions may finish in either order;
        // updateState keeps their edits from overwriting each other.
        launchSafe(viewModelScope) {
            when (action) {
                PowerReviewsAction.ClearFilters -> toggleFilterDialog(false)
                PowerReviewsAction.CloseSortDialog -> toggleSortDialog(false)
                is PowerReviewsAction.FlagReview -> {
                    flagReview(action.flagType, action.reviewId, action.reason)
                }

                PowerReviewsAction.HideFlagDialog -> dismissFlagDialog()
                PowerReviewsAction.OpenFilterDialog -> toggleFilterDialog(true)
                PowerReviewsAction.OpenSortDialog -> toggleSortDialog(true)
                is PowerReviewsAction.SearchReviews -> searchReviews(action.query)
                is PowerReviewsAction.SelectFilterRating -> selectFilterRating(action.rating)
                is PowerReviewsAction.SelectSort -> selectSort(action.sortType)
                is PowerReviewsAction.ShowFlagDialog -> showFlagDialog(action.position)
                is PowerReviewsAction.VoteReview -> voteReview(action.position, action.voteType)
            }
        }
    }

    private suspend fun collectReviewsState() {
        // A null flow means nothing is collected and state keeps its defaults.
        repository.getUiState2()?.collect { uiState ->
            val reviews = repository.getResultUIState() ?: MutableStateFlow(PagingData.empty())
            updateState { copy(interactorState = uiState, pagedReviews = reviews) }
        }
    }

    private suspend fun fetchReviews(productId: String) {
        repository.getProductReviewsByRating(
            productId,
            mutableState.value.selectedRating,
            mutableState.value.selectedSortType
        )
    }

    // Retries the transform until it is applied to an unchanged state.
    private suspend fun updateState(action: suspend ReviewDataSource.() -> ReviewDataSource) {
        while (true) {
            val previous = mutableState.value
            // The transform can run more than once under contention, so it must have no side
            // effects.
            val newState = action(previous)
            // StateFlow compares with equals, so a transform that returns an equal copy still
            // counts as applied.
            val isUpdated = mutableState.compareAndSet(previous, newState)
            if (isUpdated) break
        }
    }

    private suspend fun showFlagDialog(position: Int) {
        // The list position is stored as flaggedReviewId and later passed to flagReview2.
        updateState { copy(isFlagDialogVisible = true, flaggedReviewId = position) }
    }

    private suspend fun dismissFlagDialog() {
        updateState { copy(isFlagDialogVisible = false) }
    }

    private suspend fun toggleFilterDialog(isVisible: Boolean) {
        updateState { copy(isFilterDialogVisible = isVisible) }
    }

    private suspend fun toggleSortDialog(isVisible: Boolean) {
        updateState { copy(isSortDialogVisible = isVisible) }
    }

    private suspend fun selectFilterRating(rating: Int?) {
        // Tracking failures are contained so they never block the filter change and refetch.
        catchError {
            repository.trackReviewClick(rating)
        }
        updateState { copy(selectedRating = rating) }
        repository.getProductReviewsByRating(
            productId ?: "", rating, mutableState.value.selectedSortType
        )
    }

    private suspend fun selectSort(sortType: SortType) {
        catchError {
            repository.trackReviewSorting(sortType)
        }
        updateState { copy(selectedSortType = sortType) }
        repository.getProductReviewsByRating(
            productId ?: "", mutableState.value.selectedRating, sortType
        )
    }

    private suspend fun voteReview(position: Int, voteType: VoteType) {
        repository.voteReview2(position, voteType)
    }

    private suspend fun flagReview(flagType: FlagType, reviewId: String, reason: String) {
        // The dialog is hidden before the request, so it closes even if flagging fails.
        updateState { copy(isFlagDialogVisible = false) }
        repository.flagReview2(
            flagType, reviewId, reason, mutableState.value.flaggedReviewId ?: 0
        )
        // Tracking runs only after flagReview2 returns.
        catchError {
            repository.trackReviewFeedback(FeedbackType.FLAG)
        }
    }

    private suspend fun searchReviews(query: String) {
        repository.getProductReviews(productId ?: "", query)
        repository.trackReviewSearch()
    }
}
