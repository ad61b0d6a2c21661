/*
 * Animates the given pager to the requested page and suspends until the scroll finishes.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.ui.components

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollCartDeliveryTabsPage(pagerState: PagerState, page: Int) {
	pagerState.animateScrollToPage(page)
}
