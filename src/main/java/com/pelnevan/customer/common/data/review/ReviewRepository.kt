/*
 * Gates the PowerReviews library's review interactor and tracking interactor behind a remote
 * config flag, so callers can load, filter, flag and vote on product reviews and send review
 * tracking events without checking the flag themselves. Each public method first looks up
 * IsPowerReviewsEnabled through ConfigRepository; when it is off, actions do nothing and the two
 * state getters return null. The fetch methods return nothing, and callers read the interactor's
 * state through uiState and resultUIState instead. Tracking calls pass the application Context
 * along with each event.
 */
package com.pelnevan.customer.common.data.review

import android.content.Context
import androidx.core.content.ContextCompat
import com.gartetra.powerreviews.PowerReviews
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.paging.toSortingOption
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.network.model.vote.toFeedbackType
import com.gartetra.powerreviews.network.tracking.FeedbackType
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.ext.catchSuspendIgnoring

class ReviewRepository(
    private val configRepository: ConfigRepository,
    private val application: Context
) {
    /**
     * A null config value counts as disabled. The flag is looked up again on every call, so no
     * enabled state is kept in this class.
     */
    private suspend fun isPowerReviewsEnabled() =
        configRepository.getValue(AppConfigKey.IsPowerReviewsEnabled) as Boolean? ?: false

    private fun getInteractor() = PowerReviews.interactor

    suspend fun resultUIState() = if (isPowerReviewsEnabled()) {
        getInteractor().resultUiState
    } else {
        null
    }

    suspend fun getProductReviews(productId: String, paramsString: String) {
        if (isPowerReviewsEnabled()) getInteractor().getProductReviews(productId, paramsString)
    }

    /**
     * A rating of 4 becomes the filter string "rating:4", and a null rating sends no filter, so
     * all ratings are requested.
     */
    suspend fun getProductReviews(productId: String, rating: Int?, sortType: SortType) {
        if (isPowerReviewsEnabled()) getInteractor().getProductReviews(
            productCode = productId,
            sortType = sortType,
            filters = rating?.let { "rating:$it" }
        )
    }

    suspend fun flagReview(flagType: FlagType, productId: String, reason: String, reviewId: Int?, contactEmail: String) {
        if (isPowerReviewsEnabled()) {
            getInteractor().flagReview(
                reviewId = reviewId ?: return,
                contactEmail = contactEmail,
                flagType = flagType,
                flagComment = reason
            )
        }
    }

    suspend fun uiState() = if (isPowerReviewsEnabled()) {
        getInteractor().uiState
    } else {
        null
    }

    suspend fun trackReviewSorting(sortType: SortType) {
        if (isPowerReviewsEnabled()) getTrackingInteractor().trackReviewSorting(
            application,
            sortType.toSortingOption()
        )
    }

    suspend fun trackReviewFeedback(feedback: FeedbackType) {
        if (isPowerReviewsEnabled()) getTrackingInteractor().trackReviewFeedback(application, feedback)
    }

    /**
     * The vote is sent first, so a failing vote call throws before any feedback is tracked.
     */
    suspend fun voteReview(reviewId: Int, voteType: VoteType) {
        if (isPowerReviewsEnabled()) {
            getInteractor().voteReview(reviewId, voteType)

            // Tracking runs only after the vote call returns, and catchSuspendIgnoring keeps a
            // tracking failure from escaping voteReview once the vote has been sent.
            catchSuspendIgnoring {
                trackReviewFeedback(voteType.toFeedbackType())
            }
        }
    }

    private fun getTrackingInteractor() = PowerReviews.trackingInteractor

    suspend fun trackViewReviewPDP() {
        if (isPowerReviewsEnabled()) getTrackingInteractor().trackReviewPdpView(application)
    }

    suspend fun trackRatingBarClicked() {
        if (isPowerReviewsEnabled()) getTrackingInteractor().trackReviewClick(
            application,
            "stars"
        )
    }

    suspend fun trackReviewSearch() {
        if (isPowerReviewsEnabled()) getTrackingInteractor().trackReviewSearch(
            application
        )
    }

    /**
     * A totalReviews of 12 is sent as the click label "Read 12 reviews".
     */
    suspend fun trackReadReviews(totalReviews: Int) {
        if (isPowerReviewsEnabled()) getTrackingInteractor()
            .trackReviewClick(application, "Read $totalReviews reviews")
    }

    /**
     * The label is the library's review_click_stars string resource, with star passed to format.
     */
    suspend fun trackReviewClick(star: Int?) {
        if (isPowerReviewsEnabled()) getTrackingInteractor().trackReviewClick(
            application,
            ContextCompat.getString(application, R.string.review_click_stars).format(star)
        )
    }
}
