/*
 * Holds the keys under which analytics parameters are put into event bundles.
 */
package com.gartetra.powerreviews.network.tracking

enum class PowerReviewsParams(val value: String) {
    POWER_REVIEWS("powerreviews"),
    CLICK_TEXT("click_text"),
    SORTING_OPTION("sorting_option"),
    FEEDBACK_TYPE("feedback_type")
}
