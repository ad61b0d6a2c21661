/*
 * Preselects the first sort option the current response marks as selected, or null.
 */
package com.pelnevan.customer.ui.tab.products.plp.sort

internal suspend fun SortViewModel.initSorting() {
    val selected = repository.productsState.value?.response?.sorts?.firstOrNull { it.selected == true }
    emit { it.copy(sortType = selected) }
}
