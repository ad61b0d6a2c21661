/*
 * Launches a coroutine in the caller's scope that animates the pager to page index 1, and returns
 * at once without waiting.
 */
package com.pelnevan.customer.common.ui.composables.order

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun OrderDetailsTabsScrollSecond(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
) {
    coroutineScope.launch {
        pagerState.animateScrollToPage(1)
    }
}
