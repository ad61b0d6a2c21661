/*
 * Returns a copy of the UI state in which only search visibility is changed.
 */
package com.pelnevan.customer.ui.tab.home.data

private fun HomeUIState.toggleSearchState(visible: Boolean): HomeUIState = copy(search = visible)
