/*
 * State update that clears only the data to empty; order stays unchanged.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.domain.datatypes.UiState

internal val dismissErrorUpdate: suspend SwipeToBuyState.() -> SwipeToBuyState = {
    this.copy(data = UiState.Empty)
}
