/*
 * Keeps the cart's delivery modes in a state flow and refreshes them from the network. fetch marks
 * the state as loading, calls getDeliveryModes, splits the modes into all, home and collection
 * lists, and emits success. On an error it emits a failure built from the previous state and
 * rethrows. fetchBySource chooses between the cached value and a new fetch.
 */
package com.pelnevan.customer.common.data.purchase.delivery

import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryModeList
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.purchase.cart.DeliveryOptions
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.purchase.delivery.DeliveryMethods
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * @param api ApiManager
 */
class DeliveryRepository(
    private val api: ApiManager
) {
    /**
     * Shared by fetch and currentDelivery; it starts Empty until the first fetch emits.
     */
    private val state: MutableStateFlow<UiState<DeliveryMethods>> = MutableStateFlow(UiState.Empty)
    /**
     * @return hot state flow with current delivery methods
     */
    fun getState(): StateFlow<UiState<DeliveryMethods>> = state.asStateFlow()
    /**
     * @return DeliveryMethods
     */
    suspend fun fetch() = api.cartController.let { controller->
        catchSuspend ({
            state.emit(state.value.toLoading())
            // A null body or null mode list gives three empty lists, not an error.
            controller.getDeliveryModes().let { response->
                unwrapOrThrow<DeliveryModeList>(response)?.deliveryModes.let {cartModes->
                    DeliveryMethods(
                        cartModes.orEmpty(),
                        cartModes?.filter { it.type in DeliveryOptions.homeMethods}.orEmpty(),
                        cartModes?.filter { it.type in  DeliveryOptions.collectionMethods}.orEmpty(),
                    )
                }.also {
                    // also passes the built DeliveryMethods on unchanged after emitting it.
                    state.emit(success(it))
                }
            }
        },{it:Throwable->
            state.emit(state.value.withFailure(it))
            // Rethrown after the failure is recorded in state.
            throw it
        })

    }

    /**
     * Returns the cached delivery methods or fetches them, depending on the data source.
     */
    suspend fun fetchBySource(dataSource: DataSource): DeliveryMethods? {
        return when(dataSource){
            // Idle reuses cached data and fetches only when none exists.
            DataSource.Idle -> this.currentDelivery() ?: this.fetch()
            // Loading starts no second request and may return null.
            DataSource.Loading -> this.currentDelivery()
            // Success and Failure both refetch, even when data is cached.
            DataSource.Success -> this.fetch()
            DataSource.Failure -> this.fetch()
        }
    }

    fun currentDelivery() : DeliveryMethods? = state.value.dataValue()

}
