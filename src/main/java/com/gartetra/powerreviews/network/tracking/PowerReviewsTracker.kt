package com.gartetra.powerreviews.network.tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Tracker for PowerReviews analytics events to Firebase Analytics
 */
class PowerReviewsTracker {
    /**
     * Logs an analytics event
     */
    fun logEvent(
        context: Context,
        event: PowerReviewsEvents,
        params: Bundle?
    ) {
        // Firebase accepts a null params bundle and logs the event with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(event.value, params)
    }

    /**
     * Tracks when a user clicks on review elements
     */
    fun trackReviewClick(context: Context?, clickText: String) {
        // A null context drops the event silently, and nothing is thrown or logged.
        context?.let { ctx ->
            val params = Bundle().apply {
                // The marker is stored as the string "true", not as a boolean.
                putString(PowerReviewsParams.POWER_REVIEWS.value, "true")
                putString(PowerReviewsParams.CLICK_TEXT.value, clickText)
            }
            logEvent(ctx, PowerReviewsEvents.REVIEW_CLICK, params)
        }
    }

    /**
     * Tracks when a user provides feedback (like/dislike/flag) on a review
     */
    fun trackReviewFeedback(context: Context?, feedbackType: FeedbackType) {
        context?.let { ctx ->
            val params = Bundle().apply {
                putString(PowerReviewsParams.POWER_REVIEWS.value, "true")
                // The enum's value is logged, so FLAG is sent as "Flag this review".
                putString(PowerReviewsParams.FEEDBACK_TYPE.value, feedbackType.value)
            }
            logEvent(ctx, PowerReviewsEvents.REVIEW_FEEDBACK, params)
        }
    }

    /**
     * Tracks when a user searches within reviews
     */
    fun trackReviewSearch(context: Context?) {
        // Search events carry only the powerreviews marker, with no query text.
        context?.let { ctx ->
            val params = Bundle().apply {
                putString(PowerReviewsParams.POWER_REVIEWS.value, "true")
            }
            logEvent(ctx, PowerReviewsEvents.REVIEW_SEARCH, params)
        }
    }

    /**
     * Tracks when a user changes the sorting option
     */
    fun trackReviewSorting(context: Context?, sortingOption: SortingOption) {
        context?.let { ctx ->
            val params = Bundle().apply {
                putString(PowerReviewsParams.POWER_REVIEWS.value, "true")
                // Logs the display text, for example "Most recent", not the constant name.
                putString(PowerReviewsParams.SORTING_OPTION.value, sortingOption.value)
            }
            logEvent(ctx, PowerReviewsEvents.REVIEW_SORTING, params)
        }
    }

    /**
     * Tracks when reviews are viewed on PDP (Product Display Page)
     */
    fun trackReviewPdpView(context: Context?) {
        // PDP views carry only the powerreviews marker.
        context?.let { ctx ->
            val params = Bundle().apply {
                putString(PowerReviewsParams.POWER_REVIEWS.value, "true")
            }
            logEvent(ctx, PowerReviewsEvents.VIEW_REVIEW_PDP, params)
        }
    }
}
