/*
 * Immutable screen state holding the category, the featured product's loading state and the name
 * of the expanded category, if any.
 */
package com.pelnevan.customer.ui.tab.products.categories.data

import com.gartetra.asw.consumer2.network.model.navigation.NavigationCategoryHierarchy
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.UiState

data class ProductCategoryUIState(
    val category: NavigationCategoryHierarchy = NavigationCategoryHierarchy(),
    val featuredProductState: UiState<Product> = UiState.Empty,
    val expandedCategoryName: String? = null,
) {
    /**
     * Empty companion, so extension members can be attached to the type itself.
     */
    companion object
}
