/*
 * Returns a copy of the home state with productId added to or removed from the add-to-cart loading
 * ids, chosen by adding.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import homestate.HomeState

private fun setAddToCartLoadingState(state: HomeState, adding: Boolean, productId: String): HomeState {
    val ids = if(adding) state.addToCartLoadingIds + productId else state.addToCartLoadingIds - productId
    return state.copy(addToCartLoadingIds = ids)
}
