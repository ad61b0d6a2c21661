/*
 * Closed set of filter events: pick a float range, set or clear a query, reset filters or dismiss
 * errors.
 */
package com.pelnevan.customer.ui.tab.products.plp.filter.data

sealed class FilterAction {
	data class SelectFilterRange(val range: ClosedFloatingPointRange<Float>) : FilterAction()

	data class SelectFilterQuery(val query: String?) : FilterAction()
	data object ResetFilters : FilterAction()
	data object DismissErrors : FilterAction()
}
