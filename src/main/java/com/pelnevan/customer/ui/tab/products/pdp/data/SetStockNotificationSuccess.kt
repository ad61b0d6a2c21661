/*
 * Marks the stock notification as requested and resets asyncAction to UiState.empty(), which
 * clears any earlier Loading.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.UiState

private fun ProductDetailsUIState.setStockNotificationSuccess() = copy(
    stockNotificationRequested = true,
    asyncAction = UiState.empty()
)
