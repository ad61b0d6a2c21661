/*
 * Returns a copy of the home state with productId added to or removed from the wishlist loading
 * ids, chosen by adding.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import homestate.HomeState

private fun setWishlistLoadingState(state: HomeState, adding: Boolean, productId: String): HomeState {
    val ids = if(adding) state.wishlistLoadingIds + productId else state.wishlistLoadingIds - productId
    return state.copy(wishlistLoadingIds = ids)
}
