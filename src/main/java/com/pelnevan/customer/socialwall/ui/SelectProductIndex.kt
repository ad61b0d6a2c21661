/*
 * Selects the product at an index and records that index under the current category name.
 */
package com.pelnevan.customer.socialwall.ui

import com.pelnevan.customer.socialwall.module.SocialWallViewModel
import kotlinx.coroutines.flow.update

internal fun SocialWallViewModel.selectProductIndex(index: Int) {
    // The index must lie within products, and a null list selects nothing.
    mutableUiState.update { state ->
        state.copy(
            selectedProduct = state.products?.get(index),
            selectedIndexes = state.selectedIndexes.toMutableMap().apply {
                // Without a category name, nothing is recorded.
                state.selectedCategoryName?.let { category ->
                    this[category] = index
                }
            }
        )
    }
}
