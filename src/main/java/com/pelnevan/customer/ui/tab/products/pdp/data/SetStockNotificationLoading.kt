/*
 * Returns a copy of the state whose asyncAction is a new UiState.Loading, replacing any earlier
 * result.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.UiState

private fun ProductDetailsUIState.setStockNotificationLoading() = copy(asyncAction = UiState.Loading())
