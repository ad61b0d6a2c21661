/*
 * Launches a coroutine in the given scope that animates the pager to page index 0, and returns
 * without waiting.
 */
package com.pelnevan.customer.common.ui.composables.order

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun OrderDetailsTabsScrollFirst(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
) {
    coroutineScope.launch {
        pagerState.animateScrollToPage(0)
    }
}
