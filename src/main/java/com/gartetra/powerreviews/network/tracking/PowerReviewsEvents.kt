/*
 * Names the analytics events, and each value is passed as the logged event name.
 */
package com.gartetra.powerreviews.network.tracking

enum class PowerReviewsEvents(val value: String) {
    VIEW_REVIEW_PDP("view_review_pdp"),
    REVIEW_CLICK("review_click"),
    REVIEW_SORTING("review_sorting"),
    REVIEW_FEEDBACK("review_feedback"),
    REVIEW_SEARCH("review_search")
}
