/*
 * State update that resets both data and order to empty in one copy.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.domain.datatypes.UiState

internal val dismissSheetUpdate: suspend SwipeToBuyState.() -> SwipeToBuyState = {
    this.copy(data = UiState.Empty, order = UiState.Empty)
}
