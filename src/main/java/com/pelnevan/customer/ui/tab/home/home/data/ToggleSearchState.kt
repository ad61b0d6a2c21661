/*
 * Returns a copy of the home state with searchVisible set to the given value.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import homestate.HomeState

private fun toggleSearchState(state: HomeState, searchVisible: Boolean): HomeState {
    return state.copy(searchVisible = searchVisible)
}
