package com.gartetra.storeplus.ui.screen.favorites

import com.gartetra.asw.consumer2.network.model.wishlist.Wishlist

/**
 * Where the Store+ wishlist stands: nothing asked yet, being changed, loaded, or failed.
 */
sealed interface WishListState {
    data object Idle : WishListState
    data object Loading : WishListState
    data class Success(val wishlist: Wishlist?) : WishListState
    data class Error(val message: String?) : WishListState
}
