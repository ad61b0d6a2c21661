/*
 * Starts a coroutine in viewModelScope that collects the repository's wishlist state for as long
 * as the view model lives, then stops when that scope is cancelled.
 */
package com.gartetra.storeplus.ui.screen.favorites

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun StorePlusFavoriteViewModel.collectWishlistState() {
    viewModelScope.launch {
        wishlistRepository.wishlistState.collect { state ->
            when (state) {
                WishListState.Loading -> {}
                WishListState.Idle -> {}
                is WishListState.Error -> {}
                is WishListState.Success -> {}
            }
        }
    }
}
