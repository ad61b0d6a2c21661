/*
 * Actions the view model handles: toggling search visibility, or fetching categories.
 */
package com.pelnevan.customer.ui.tab.products.search.data

sealed class SearchAction {
    data class ToggleSearch(val isVisible: Boolean) : SearchAction()
    object FetchCategories : SearchAction()
}
