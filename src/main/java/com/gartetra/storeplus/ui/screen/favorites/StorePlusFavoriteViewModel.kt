package com.gartetra.storeplus.ui.screen.favorites

import androidx.lifecycle.ViewModel
import com.gartetra.storeplus.data.WishlistRepository

/**
 * The Store+ favourites screen: the user's wishlist, and toggling products on it.
 */
class StorePlusFavoriteViewModel(val wishlistRepository: WishlistRepository) : ViewModel()
