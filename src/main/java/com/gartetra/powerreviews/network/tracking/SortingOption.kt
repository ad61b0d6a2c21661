/*
 * Lists the review sort orders, and the display-style value is sent as the sorting analytics
 * parameter.
 */
package com.gartetra.powerreviews.network.tracking

enum class SortingOption(val value: String) {
    MOST_RECENT("Most recent"),
    MOST_HELPFUL("Most helpful"),
    LOWEST_RATED("Lowest rated"),
    HIGHEST_RATED("Highest rated"),
    OLDEST("Oldest"),
    IMAGES("Images")
}
