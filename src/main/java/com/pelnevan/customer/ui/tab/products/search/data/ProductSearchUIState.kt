/*
 * Immutable screen snapshot: whether search is shown, and the tabs' load state, which starts as
 * Empty.
 */
package com.pelnevan.customer.ui.tab.products.search.data

import com.gartetra.asw.consumer2.network.model.navigation.NavigationTab
import com.pelnevan.customer.common.domain.datatypes.UiState

data class ProductSearchUIState(
    val search: Boolean = false,
    val navigationTabs: UiState<List<NavigationTab>> = UiState.Empty
)
