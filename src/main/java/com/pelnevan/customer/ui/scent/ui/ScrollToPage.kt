/*
 * Suspends while animating this pager to the given page.
 */
package com.pelnevan.customer.ui.scent.ui

import androidx.compose.foundation.pager.PagerState

private suspend fun PagerState.animateToPage(page: Int) {
    animateScrollToPage(page)
}
