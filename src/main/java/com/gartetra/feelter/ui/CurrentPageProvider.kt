/*
 * Returns a lambda that reads the pager's current page at each call.
 */
package com.gartetra.feelter.ui

import androidx.compose.foundation.pager.PagerState

internal inline fun currentPageProvider(pagerState: PagerState): () -> Int =
    { pagerState.currentPage }
