package com.pelnevan.customer.common.data.review

import android.content.Context
import androidx.core.content.ContextCompat
import com.gartetra.powerreviews.PowerReviews
import com.gartetra.powerreviews.f
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.network.tracking.FeedbackType
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.ext.runSuspendCatching

/**
 * Every public call re-reads the flag, so a config change takes effect on the next call without
 * recreating this repository.
 */
class ReviewRepository(
    private val configRepository: ConfigRepository,
    private val application: Context
) {
    /**
     * A missing config value counts as disabled, so no review calls or tracking happen until the
     * flag is explicitly true.
     */
    private suspend fun isPowerReviewsEnabled() =
        configRepository.getValue(AppConfigKey.IsPowerReviewsEnabled) ?: false

    private fun getInteractor() = PowerReviews.interactor

    /**
     * Returns null when reviews are disabled, so callers must handle a missing state.
     */
    suspend fun resultUIState() = if (isPowerReviewsEnabled()) {
        getInteractor().getResultUiState()
    } else {
        null
    }

    suspend fun getProductReviews(productId: String, paramsString: String) {
        if (isPowerReviewsEnabled()) getInteractor().getProductReviews(productId, paramsString)
    }

    suspend fun getProductReviews(productId: String, rating: Int?, sortType: SortType) {
        if (isPowerReviewsEnabled()) getInteractor().getProductReviews(
            productId = productId,
            sortType = sortType,
            filters = rating?.let { "rating:$it" }
        )
    }

    suspend fun flagReview(flagType: FlagType, productId: String, reason: String, reviewId: Int?) {
        if (isPowerReviewsEnabled()) {
            getInteractor().flagReview(
                reviewId = reviewId ?: 0,
                productId = productId,
                flagType = flagType,
                flagComment = reason
            )
        }
    }

    suspend fun uiState() = if (isPowerReviewsEnabled()) {
        getInteractor().getUiState()
    } else {
        null
    }

    suspend fun trackReviewSorting(sortType: SortType) {
        if (isPowerReviewsEnabled()) getTrackingInteractor().e(
            application,
            com.gartetra.powerreviews.network.model.paging.a.a(sortType)
        )
    }

    suspend fun trackReviewFeedback(feedback: FeedbackType) {
        if (isPowerReviewsEnabled()) getTrackingInteractor().c(application, feedback)
    }

    suspend fun voteReview(reviewId: Int, voteType: VoteType) {
        if (isPowerReviewsEnabled()) {
            getInteractor().voteReview(reviewId, voteType)

            // Tracking runs only after the vote call returns, and runSuspendCatching keeps a
            // tracking failure from escaping voteReview once the vote has been sent.
            runSuspendCatching {
                trackReviewFeedback(com.gartetra.powerreviews.network.model.vote.a.a(voteType))
            }
        }
    }

    private fun getTrackingInteractor() = PowerReviews.trackingInteractor

    suspend fun trackViewReviewPDP() {
        if (isPowerReviewsEnabled()) getTrackingInteractor().f(application)
    }

    suspend fun trackRatingBarClicked() {
        if (isPowerReviewsEnabled()) getTrackingInteractor().b(
            application,
            "stars"
        )
    }

    suspend fun trackReviewSearch() {
        if (isPowerReviewsEnabled()) getTrackingInteractor().d(
            application
        )
    }

    suspend fun trackReadReviews(totalReviews: Int) {
        // For example, 12 gives "Read 12 reviews".
        if (isPowerReviewsEnabled()) getTrackingInteractor()
            .b(application, "Read $totalReviews reviews")
    }

    suspend fun trackReviewClick(star: Int?) {
        if (isPowerReviewsEnabled()) getTrackingInteractor().b(
            application,
            ContextCompat.getString(application, f.e).format(star)
        )
    }
}
