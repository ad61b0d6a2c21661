/*
 * Loads the home screen's component list from the Gandalf client when the view model is created,
 * using a dynamic URL and a cache policy. The state moves through loading, error or loaded content
 * via setState. When loading succeeds, every GandalfInsiderComponent gets its campaign products
 * fetched before the state is published. Separately, getLastLocation checks the device location
 * settings and then waits briefly for a single location update.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationSettingsRequest
import com.gartetra.aswgandalf.model.GandalfInsiderComponent
import com.gartetra.aswgandalf.model.GandalfResponse
import com.pelnevan.customer.common.data.LocationRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.entities.error.AppException
import gandalf.GandalfClient
import home.HomeState
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import remote.ResultStatus
import uicontent.LoadedContent
import uicontent.toErrorContent

/**
 * The class holds no fields of its own; all screen data lives in the HomeState managed by
 * AppViewModel.
 */
class HomeViewModel(
    private val dynamicUrlGetUseCase: DynamicUrlGetUseCase,
    private val cachePolicyGetUseCase: CachePolicyGetUseCase,
    private val gandalfClient: GandalfClient,
    private val productRepository: ProductRepository,
    private val locationRepository: LocationRepository,
) : AppViewModel<HomeState>() {

    init {
        // The first load always passes refresh = false to the cache policy use case.
        viewModelScope.launch { getGandalfHome(false) }
    }

    /**
     * The URL and cache policy are resolved before safeCall, so exceptions from these two calls
     * propagate to the caller instead of reaching onError.
     */
    private suspend fun getGandalfHome(refresh: Boolean) {
        val url = dynamicUrlGetUseCase()
        val cachePolicy = cachePolicyGetUseCase(refresh)
        safeCall(
            block = {
                // The loader is shown only when the screen is not already refreshing
                if (!state.value.isRefreshing) {
                    setState { copy(content = content.toLoading()) }
                }
                val result = gandalfClient.request(gandalfClient.context, url, cachePolicy, GandalfResponse::class.java)
                when (result.status) {
                    // An ERROR status is shown as a generic Unknown exception, and retry reloads
                    // with refresh = false.
                    ResultStatus.ERROR -> setState {
                        copy(
                            content = AppException.Unknown(null).toErrorContent(
                                onRetry = { viewModelScope.launch { getGandalfHome(false) } }
                            )
                        )
                    }
                    else -> {
                        // Missing data or a null component list becomes an empty list, so the
                        // screen still reaches the loaded state.
                        val components = result.data.get()?.components ?: emptyList()
                        val insiderProducts = getInsiderProducts(components)
                        // Content and insiderProducts are set in one update, so the components
                        // never appear without their products.
                        setState { copy(content = LoadedContent(components), insiderProducts = insiderProducts) }
                    }
                }
            },
            onError = { e ->
                setState {
                    copy(
                        content = e.toErrorContent(
                            onRetry = { viewModelScope.launch { getGandalfHome(false) } }
                        )
                    )
                }
            }
        )
    }

    /**
     * associateWith is inline, so each campaign fetch runs one after another inside this
     * coroutine.
     */
    private suspend fun getInsiderProducts(components: List<*>) =
        components.filterIsInstance<GandalfInsiderComponent>().associateWith { component ->
            val products = safeCall { productRepository.getCampaignProducts(component.campaignId) }
            // Each map value is whatever safeCall returns for that campaign, so one failing
            // campaign does not stop the others.
            products
        }

    suspend fun getLastLocation() = safeCall {
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRepository.locationRequest)
            .setAlwaysShow(true)
            .build()
        // Waits for the location settings check before reading the location
        suspendCancellableCoroutine<Unit> { continuation ->
            locationRepository.settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener { continuation.resume(Unit) }
                .addOnFailureListener { continuation.resumeWithException(it) }
                .addOnCanceledListener { continuation.cancel() }
        }
        // Wait for a fresh location with 10s timeout
        withTimeoutOrNull(10_000L) {
            // This yields null if the flow completes without emitting or if 10 seconds pass first.
            locationRepository.locationUpdates().take(1).firstOrNull()
        }
    }
}
