/*
 * Keeps one observable wishlist state and updates it through network calls. Add and remove first
 * check the user's auth flow, call the wishlist controller, then refetch with the fields of the
 * last loaded wishlist so the state matches the server. fetch is the only method that writes the
 * state: it marks it loading, then stores the result with the fields it was requested with, or
 * stores the failure and rethrows. loadWishlist chooses between that cached value and a fetch
 * based on the data source it is given.
 */
package com.pelnevan.customer.common.data.wishlist

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.entities.wishlist.WishlistData
import com.pelnevan.customer.common.ext.catchSuspend
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull

class WishlistRepository(
    private val apiManager: ApiManager,
    private val userRepository: UserRepository,
) {
    /**
     * Starts Empty until the first fetch; observers only get the read-only view below.
     */
    private val wishlistState = MutableStateFlow<UiState<WishlistData>>(
        UiState.Empty,
    )
    private val wishlistStateFlow: StateFlow<UiState<WishlistData>> = wishlistState.asStateFlow()

    suspend fun addToWishList(productCode: String): Boolean {
        // Returns false without any network call when the user is not allowed.
        if (!canAddToWishlist()) return false
        apiManager.wishlistController.addProduct(productCode = productCode).unwrapOrThrow()
        // Passing Failure forces a fresh fetch, and reusing the current fields keeps a wishlist
        // loaded with richer fields from dropping back to BASIC.
        loadWishlist(DataSource.Failure, getRequestedFields())
        return true
    }

    suspend fun removeFromWishList(productCode: String): Boolean {
        if (!canAddToWishlist()) return false
        apiManager.wishlistController.deleteProduct(productCode = productCode).unwrapOrThrow()
        loadWishlist(DataSource.Failure, getRequestedFields())
        return true
    }

    suspend fun updateWishList(productCode: String, add: Boolean): Boolean {
        return if (add) {
            addToWishList(productCode)
        } else {
            removeFromWishList(productCode)
        }
    }

    suspend fun fetch(requestedFields: FieldsRequested): WishlistData = catchSuspend(
        {
            // Loading is derived from the current state rather than replacing it.
            wishlistState.emit(wishlistState.value.toLoading())
            val wishList = apiManager.wishlistController.getWishlist(fields = requestedFields).unwrapOrThrow()
            // Storing the requested fields with the data lets loadWishlist tell later whether the
            // cache matches a request.
            val result = WishlistData(wishList, requestedFields)
            wishlistState.emit(success(result))
            result
        },
        {
            // The failure is recorded on the current state before the error goes back to the
            // caller.
            wishlistState.emit(wishlistState.value.withFailure(it))
            throw it
        },
    )

    suspend fun loadWishlist(dataSource: DataSource, requestedFields: FieldsRequested = FieldsRequested.BASIC): WishlistData? {
        return when (dataSource) {
            // Use the cached wishlist when it was loaded with the same fields, otherwise fetch it
            DataSource.Idle -> {
                val cachedWishList = getCurrentWishlist()
                // A null cache also takes this branch, because its fields compare as null against
                // a non-null request. For example, a cache loaded with BASIC and a request for
                // BASIC returns the cache, while any other fields trigger a fetch.
                if (cachedWishList?.fieldsRequested != requestedFields) {
                    fetch(requestedFields)
                } else if (cachedWishList == null) {
                    fetch(requestedFields)
                } else {
                    cachedWishList
                }
            }
            DataSource.Loading -> {
                val cachedWishList = getCurrentWishlist()
                // Never touches the network: returns the cache only when its fields match the
                // request, otherwise null.
                if (cachedWishList?.fieldsRequested != requestedFields) {
                    null
                } else {
                    cachedWishList
                }
            }
            // Both Success and Failure ignore the cache and always refetch.
            DataSource.Success -> fetch(requestedFields)
            DataSource.Failure -> fetch(requestedFields)
        }
    }

    fun getRequestedFields(): FieldsRequested {
        // Falls back to BASIC while the state holds no wishlist.
        return wishlistState.value.valueOrNull()?.fieldsRequested ?: FieldsRequested.BASIC
    }

    suspend fun canAddToWishlist(): Boolean {
        // Suspends until the auth flow emits; a flow that completes empty counts as not allowed.
        return userRepository.sharedAuthFlow.firstOrNull() ?: false
    }

    fun getCurrentWishlist() = wishlistState.value.dataValue()

    fun getUserRepository(): UserRepository = userRepository

    fun getWishlistStateFlow(): StateFlow<UiState<WishlistData>> = wishlistStateFlow
}
