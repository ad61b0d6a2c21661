/*
 * Lists the user intents for the reviews screen as a sealed hierarchy. Intents without data are
 * singleton objects, and those carrying a sort type, flag details, search query, vote target or
 * rating are data classes. Because the class is sealed, a when over it can be exhaustive.
 */
package com.pelnevan.customer.ui.tab.products.powerreviews.data

import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.vote.VoteType

sealed class PowerReviewsAction {
    object RetryLoad : PowerReviewsAction()
    object ClearFilters : PowerReviewsAction()
    object LoadNextPage : PowerReviewsAction()
    data class SelectSortType(val sortType: SortType) : PowerReviewsAction()
    /**
     * Carries no review id, unlike VoteReview and ShowFlagDialog, so this action does not itself
     * name the review being flagged.
     */
    data class FlagReview(val flagType: FlagType, val email: String, val comment: String) : PowerReviewsAction()
    data class SearchReviews(val query: String) : PowerReviewsAction()
    data class VoteReview(val ugcId: Int, val voteType: VoteType) : PowerReviewsAction()
    data class ShowFlagDialog(val ugcId: Int) : PowerReviewsAction()
    object HideFlagDialog : PowerReviewsAction()
    object OpenSortDialog : PowerReviewsAction()
    object CloseSortDialog : PowerReviewsAction()
    object OpenFilterDialog : PowerReviewsAction()
    /**
     * The rating is nullable, matching currentFilter in PowerReviewsUIState, whose default is
     * null.
     */
    data class SelectFilterRating(val rating: Int?) : PowerReviewsAction()
    object DigitalLoyaltyEnrollmentForm : PowerReviewsAction()
}
