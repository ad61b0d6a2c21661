package com.pelnevan.customer.fragrancefinder.ui.discovery.result.composables

import actions.FFSearchResultAction
import actions.SwipedLeft
import actions.SwipedRight
import actions.ThirdPageSelected
import androidx.compose.foundation.pager.PagerState
import timber.log.Timber

/**
 * Calls the action callback that matches the current pager page
 * and logs the current page.
 */
private fun FFSearchResultPagerActions(
    pagerState: PagerState,
    onActionSelected: (FFSearchResultAction) -> Unit,
) {
    // Any page outside 0 to 2 triggers no action, but it is still logged below.
    when (pagerState.currentPage) {
        0 -> {
            onActionSelected(SwipedLeft)
        }

        1 -> {
            onActionSelected(SwipedRight)
        }

        2 -> {
            onActionSelected(ThirdPageSelected)
        }
    }

    Timber.d("Page changed to ${pagerState.currentPage}")
}
