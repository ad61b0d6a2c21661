/*
 * Builds a state update that puts the given data back as a success and clears the order to empty.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success

internal fun dismissErrorWith(data: SwipeToBuyData): suspend SwipeToBuyState.() -> SwipeToBuyState = {
    this.copy(data = success(data), order = UiState.Empty)
}
