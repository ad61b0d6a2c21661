/*
 * Wires a StoresUseCase to viewModelScope, which is cancelled when the ViewModel is cleared, and
 * republishes the use case's state. Every public method only forwards to the use case, while the
 * two lambdas map a store result to map bounds and to list entries.
 */
package com.pelnevan.customer.ui.tab.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.StoreRepository
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.ui.stores.StoresUseCase

class StoreFinderViewModel(
    storeRepository: StoreRepository,
    configRepository: ConfigRepository,
    locationProvider: CustomerDataSource
) : ViewModel(), StateHolder {
    private val useCase = StoresUseCase(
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
        { result ->
            result
                ?.stores
                ?.map { StoreListEntry(it) }
                .orEmpty()
        }
    )
    override val state = useCase.state
    fun setLoading(status: Boolean) = useCase.fetchStoresByLocation(status)
    fun updateQuery(query: String) = useCase.search(query)

    fun setLocationPermission(granted: Boolean) = useCase.setLoading(granted)
    fun switchUiMode() = useCase.toggleMode()
    override fun refresh() = useCase.refresh()
}
