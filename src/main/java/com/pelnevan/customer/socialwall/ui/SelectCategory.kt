/*
 * Switches the UI state to a category, so its products become the shown list and its first product
 * is selected.
 */
package com.pelnevan.customer.socialwall.ui

import com.gartetra.socialwall.data.SocialWallDeviceRepository
import com.pelnevan.customer.socialwall.module.SocialWallViewModel
import kotlinx.coroutines.flow.update

internal fun SocialWallViewModel.selectCategory(category: SocialWallDeviceRepository.SocialWallCategory) {
    // An empty category leaves no product selected.
    mutableUiState.update { state ->
        state.copy(
            products = category.products,
            selectedProduct = category.products.firstOrNull(),
            selectedCategoryName = category.name
        )
    }
}
