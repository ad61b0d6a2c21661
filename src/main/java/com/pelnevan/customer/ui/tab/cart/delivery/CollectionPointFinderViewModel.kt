package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.CartRepository2
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.StoreSortOrder
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.ui.stores.StoresUseCase

class CollectionPointFinderViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val storeRepository: CartRepository2,
    configRepository: ConfigRepository,
    locationProvider: CustomerDataSource,
) : ViewModel(), StateHolder {
    /**
     * The use case runs in viewModelScope, so its loading stops when this ViewModel is cleared.
     */
    private val storesUseCase = StoresUseCase(
        scope = viewModelScope,
        repository = storeRepository,
        configRepository = configRepository,
        locationProvider = locationProvider,
        resultTransform = {
            StoresUseCase.Result(
                sourceLatitude = it.sourceLatitude,
                sourceLongitude = it.sourceLongitude,
                storePoints = it.stores?.asSequence()
                    ?.mapNotNull { storeStockEntry -> storeStockEntry.store?.geoPoint }
                    ?: emptySequence()
            )
        },
        mapStoreEntries = { currentCart ->
            currentCart?.stores?.mapNotNull { it.store?.let { v -> StoreEntry(v) } } ?: emptyList()
        },
    )

    private val storesState = storesUseCase.state

    override val state
        get() = storesState

    override fun refresh() {
        storesUseCase.refresh()
    }

    fun loadAllStores(clear: Boolean) {
        storesUseCase.loadAllStores(clear = clear)
    }

    fun searchStores(searchQuery: String) {
        storesUseCase.search(searchQuery)
    }

    /**
     * Kept in SavedStateHandle so the query survives process recreation; it reads as an empty
     * string when unset.
     */
    var query: String
        get() = savedStateHandle[K_QUERY] ?: ""
        set(value) {
            savedStateHandle[K_QUERY] = value
        }

    val selectedCollectionPoint
        get() = storeRepository.sortOrder

    fun setMapVisible(isVisible: Boolean) {
        storesUseCase.setMapVisible(isVisible)
    }

    fun selectCollectionPoint(value: StoreSortOrder) {
        storeRepository.sortOrder = value

        // The repository value is set first, then the list is reloaded: an empty query reloads all
        // stores with clear = true, otherwise the saved query is searched again.
        val currentQuery = query
        if (currentQuery.isEmpty()) {
            storesUseCase.loadAllStores(true)
        } else {
            storesUseCase.search(currentQuery)
        }
    }

    fun retry() {
        storesUseCase.retry()
    }

    companion object {
        private const val K_QUERY = "query"
    }
}
