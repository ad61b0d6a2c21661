/*
 * Copies the state with new brand filters; the brand name becomes the search query only when none
 * is set.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.pelnevan.customer.common.domain.datatypes.list.listWrapper

fun ProductListUIState.collectFiltersUpdate(
    brandName: String,
    selectedFilters: List<String>
) = copy(searchQuery = searchQuery ?: brandName, brandUrl = brandName, filters = selectedFilters.listWrapper())
