/*
 * Reports the pager's current page index to a callback.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.ui

import androidx.compose.foundation.pager.PagerState

private fun cartDeliveryPageChanged(
  pagerState: PagerState,
  onPageChanged: (index: Int) -> Unit
) {
  onPageChanged(pagerState.currentPage)
}
