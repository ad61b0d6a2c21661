/*
 * Backs the collection point finder by handing store loading, searching, map bounds and list/map
 * mode to a StoresUseCase built for pickup results, and exposes that use case's state unchanged.
 * It keeps the search query in SavedStateHandle and the sort order in CollectionPointRepository,
 * and a sort change reloads at once.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.store.StoreStockFinder
import com.gartetra.asw.consumer2.network.model.store.StoreStockFinderCart
import com.pelnevan.customer.common.data.CollectionPointRepository
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.StoreSortOrder
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.ui.stores.StoresUseCase
import com.pelnevan.customer.ui.tab.home.StoreListEntry

class CollectionPointFinderViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val storeRepository: CollectionPointRepository,
    configRepository: ConfigRepository,
    locationProvider: CustomerDataSource,
) : ViewModel(), StateHolder {
    /**
     * The first lambda bounds the map by the search origin and each store's geoPoint, skipping
     * stores without one. The second turns each store into a list row, or gives an empty list for
     * a null result. The third copies a StoreStockFinderCart's bounds, paging, sorts and origin
     * into a StoreStockFinder, drops entries with no store, and gives null for any other input.
     */
    private val storesUseCase = StoresUseCase(
        viewModelScope,
        storeRepository,
        configRepository,
        locationProvider,
        { result ->
            StoresUseCase.MapBoundsCalculator(
                result?.sourceLatitude,
                result?.sourceLongitude,
                (result?.stores ?: emptyList())
                    .asSequence()
                    .mapNotNull { it.geoPoint }
            )
        },
        { result -> result?.stores?.map { StoreListEntry(it) }.orEmpty() },
        // The pickup search answers each store with the cart's entries in stock there; the list
        // and map show the stores.
        { data ->
            (data as? StoreStockFinderCart)?.let { cart ->
                StoreStockFinder(
                    cart.boundEastLongitude, cart.boundNorthLatitude, cart.boundSouthLatitude,
                    cart.boundWestLongitude, cart.locationText, cart.pagination, null, cart.sorts,
                    cart.sourceLatitude, cart.sourceLongitude, cart.stores?.mapNotNull { it.store }
                )
            }
        },
    )

    private val storesState = storesUseCase.state

    override val state
        get() = storesState

    override fun refresh() {
        storesUseCase.refresh()
    }

    fun loadAllStores(clear: Boolean) {
        storesUseCase.fetchStoresByLocation(clear)
    }

    fun fetchStoresByQuery(searchQuery: String) {
        storesUseCase.search(searchQuery)
    }

    /**
     * Kept in SavedStateHandle so it survives process recreation; reads as an empty string until
     * set.
     */
    var query: String
        get() = savedStateHandle[K_QUERY] ?: ""
        set(value) {
            savedStateHandle[K_QUERY] = value
        }

    var sort: StoreSortOrder
        get() = storeRepository.sortOrder
        set(value) {
            // The order is saved before reloading so the fetch uses it; an empty query means a
            // location fetch that clears old results, otherwise the current query is searched
            // again.
            storeRepository.sortOrder = value

            val currentQuery = query
            if (currentQuery.isEmpty()) {
                storesUseCase.fetchStoresByLocation(true)
            } else {
                storesUseCase.search(currentQuery)
            }
        }

    /**
     * The location permissions' answer, which gates the device location lookup.
     */
    fun setMapVisible(isVisible: Boolean) {
        storesUseCase.setLoading(isVisible)
    }

    fun switchUiMode() {
        storesUseCase.toggleMode()
    }

    fun retry() {
        // Runs the retry action attached to the current error, and does nothing when there is no
        // error or it carries no retry.
        storesState.value.error?.retry?.invoke()
    }

    companion object {
        private const val K_QUERY = "query"
    }
}
