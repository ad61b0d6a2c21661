/*
 * Immutable state value with thirteen fields: wishlist and in-progress id lists, filter strings, a
 * FeatureList, a count and flags. As a data class, new states can be built with copy, which yields
 * a new instance, and equality compares every field.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.gartetra.taggstar.interactor.TaggstarInteractor.TaggstarUiState
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.domain.datatypes.list.emptyListWrapper

/**
 * Every field has a default, so ProductListUIState() is a valid starting state: zero products, no
 * filters, nothing in progress, asyncAction Empty.
 */
data class ProductListUIState(
    val taggstarUiState: TaggstarUiState? = null,
    val taggstarDisabledBrands: List<String>? = null,
    val brandUrl: String? = null,
    val shouldResetScrollPosition: Boolean = false,
    val productsCount: Int = 0,
    val isBrandInvertedColorsLogicEnabled: Boolean = false,
    val productIdsWishlist: List<String> = emptyList(),
    val addToCartIdsInProgress: List<String> = emptyList(),
    val addToWishlistIdsInProgress: List<String> = emptyList(),
    val initialFilters: String? = null,
    val currentFilters: String? = null,
    val filters: FeatureList = emptyListWrapper(),
    val asyncAction: UiState<Unit> = UiState.Empty,
) {
    /**
     * Empty companion object, present so that extension members can be declared on
     * ProductListUIState.Companion.
     */
    companion object
}
