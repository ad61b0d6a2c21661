/*
 * Adds or removes one product through the wishlist controller, then fetches the whole wishlist
 * again and publishes it as WishListState. Both changes go through update, which first sets
 * Loading. A failed change becomes Error with its message; a successful one loads the list.
 * Callers read the outcome from wishlistState, not only from the returned flag.
 */
package com.gartetra.storeplus.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.controller.WishlistController
import com.gartetra.storeplus.ui.screen.favorites.WishListState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The signed-in user's wishlist as Store+ shows it: adds and removes a product, then reloads the
 * list into wishlistState.
 */
class WishlistRepository(private val wishlistController: WishlistController) {
    private val mutableState = MutableStateFlow<WishListState>(WishListState.Idle)
    val wishlistState: StateFlow<WishListState> = mutableState.asStateFlow()

    suspend fun addToWishlist(product: Product): Boolean {
        // A product without a code is rejected at once, and the state stays unchanged.
        val code = product.code ?: return false
        return update(wishlistController.addProduct(productCode = code).let { it.isSuccessful to it.errorMessage })
    }

    suspend fun removeFromWishlist(product: Product): Boolean {
        val code = product.code ?: return false
        return update(wishlistController.deleteProduct(productCode = code).let { it.isSuccessful to it.errorMessage })
    }

    private suspend fun update(result: Pair<Boolean, String?>): Boolean {
        mutableState.value = WishListState.Loading
        if (!result.first) {
            mutableState.value = WishListState.Error(result.second)
            return false
        }
        val wishlist = wishlistController.getWishlist()
        mutableState.value = if (wishlist.isSuccessful) WishListState.Success(wishlist.body) else WishListState.Error(wishlist.errorMessage)
        // True means the change succeeded, even when the reload after it fails and the state
        // becomes Error.
        return true
    }
}
