/*
 * Sort orders for reviews, each tied to a fixed string kept in value.
 */
package com.gartetra.powerreviews.network.model.paging

import androidx.annotation.Keep

@Keep
enum class SortType(val value: String) {
    NEWEST("Newest"),
    MOST_HELPFUL("MostHelpful"),
    LOWEST_RATING("LowestRating"),
    HIGHEST_RATING("HighestRating"),
    OLDEST("Oldest"),
    MEDIA_SORT("MediaSort");
}
