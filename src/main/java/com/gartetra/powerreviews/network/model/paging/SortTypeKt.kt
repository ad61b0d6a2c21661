/*
 * Maps a review SortType onto the matching SortingOption from the tracking package.
 */
package com.gartetra.powerreviews.network.model.paging

import com.gartetra.powerreviews.network.tracking.SortingOption

fun SortType.toSortingOption(): SortingOption = when (this) {
    SortType.MOST_HELPFUL -> SortingOption.MOST_HELPFUL
    SortType.LOWEST_RATING -> SortingOption.LOWEST_RATED
    SortType.HIGHEST_RATING -> SortingOption.HIGHEST_RATED
    SortType.OLDEST -> SortingOption.OLDEST
    // Any constant not listed, which here is only NEWEST, reaches else and maps to MOST_RECENT.
    SortType.MEDIA_SORT -> SortingOption.IMAGES
    else -> SortingOption.MOST_RECENT
}
