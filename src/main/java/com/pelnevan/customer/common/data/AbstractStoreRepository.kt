/*
 * Keeps one shared view state for store lookups and publishes it as a StateFlow, while subclasses
 * supply the actual nearby and query requests. Construction starts a background job that may
 * replace the search parameters with a map from the config repository; calls made before that job
 * finishes use the constructor's parameters. fetchNearbyStores and search both set a loading
 * state, launch their request on the repository's scope, then turn the response into a success or
 * error state whose retry repeats the call.
 */
package com.pelnevan.customer.common.data

import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class AbstractStoreRepository(
    private val configRepository: ConfigRepository,
    private var storeSearchParameters: StoreSearchParameters = StoreSearchParameters(),
) {

    // Search parameters backed by a map, so they can be replaced by the remote config values.
    class StoreSearchParameters(map: Map<String, Any>) {

        /**
         * Defaults are a page size of 99 and a radius of 10000.0. Both properties read from the
         * map, so a map without "pageSize" or "radius" throws only when that property is first
         * read.
         */
        constructor(pageSize: Int = 99, radius: Double = 10000.0) : this(
            mapOf(
                "pageSize" to pageSize,
                "radius" to radius
            )
        )

        val pageSize: Int by map

        val radius: Double by map
    }

    private val _state = MutableStateFlow<ViewState>(ViewState.IdleState)
    val state: StateFlow<ViewState> = _state.asStateFlow()

    /**
     * The SupervisorJob keeps one failing launch from cancelling the scope, so later fetches can
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
        scope.launch {
            // Nothing orders this against fetch calls, and a null config value keeps the current
            // parameters.
            val configValue =
                configRepository.getValue(AppConfigKey.StoresSearchParameters)?.let {
                    @Suppress("UNCHECKED_CAST")
                    StoreSearchParameters(it as Map<String, Any>)
                }
            configValue?.also {
                storeSearchParameters = it
            }
        }
    }

    fun fetchNearbyStores(
        lat: Double,
        lng: Double,
        force: Boolean = false,
        pageSize: Int = storeSearchParameters.pageSize,
    ) {
        val curState = _state.value
        // Without force, a call made while loading or after a success returns without a request;
        // idle and error states let it through.
        if (!force && (curState is ViewState.LoadingState || curState is ViewState.SuccessState)) {
            return
        }
        _state.update { ViewState.LoadingState }
        scope.launch {
            // The pageSize default is read when the call is made. A different value, such as 20
            // against 99, builds new parameters with the current radius and leaves the stored ones
            // unchanged.
            val newStoreParams =
                if (pageSize != storeSearchParameters.pageSize) {
                    StoreSearchParameters(pageSize, storeSearchParameters.radius)
                } else {
                    storeSearchParameters
                }
            val result = requestNearbyStores(
                lat,
                lng,
                newStoreParams
            )
            _state.update {
                val body = result.body
                // An error state is built if the response failed or its body is null. Its retry
                // omits pageSize, so a retry uses the stored page size.
                if (result.isSuccessful && body != null) {
                    ViewState.SuccessState(body)
                } else {
                    ViewState.ErrorState(
                        UiError.create(
                            result,
                            retry = {
                                fetchNearbyStores(
                                    lat,
                                    lng,
                                    force
                                )
                            }
                        ) ?: UiError()
                    )
                }
            }
        }
    }

    abstract suspend fun requestNearbyStores(
        lat: Double,
        lng: Double,
        params: StoreSearchParameters,
    ): ApiResponseWrapper<*>

    abstract suspend fun fetchStoresByQuery(
        key: String,
        params: StoreSearchParameters,
    ): ApiResponseWrapper<*>

    /**
     * Unlike fetchNearbyStores, this skips the state check and always uses the stored parameters.
     */
    fun search(query: String) {
        _state.update { ViewState.LoadingState }
        scope.launch {
            val result = fetchStoresByQuery(query, storeSearchParameters)

            _state.update {
                val body = result.body
                if (result.isSuccessful && body != null) {
                    ViewState.SuccessState(body)
                } else {
                    ViewState.ErrorState(UiError.create(result, retry = {
                        search(query)
                    }) ?: UiError())
                }
            }
        }
    }

}
