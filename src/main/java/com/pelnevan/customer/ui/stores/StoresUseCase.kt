/*
 * Drives the stores screen by turning every repository view state into map bounds, store items and
 * an error inside one StoresUiState flow, collected by a coroutine started at construction.
 * fetchStoresByLocation picks coordinates, records them and asks the repository for nearby stores.
 * It uses device location only while hasLocationPermissions is set, otherwise a configured or
 * built-in fallback. The repository's answer reaches the UI only through that collector.
 * MapBoundsCalculator fits bounds around a center point and its nearest store points.
 */
package com.pelnevan.customer.ui.stores

import com.gartetra.asw.consumer2.network.model.GeoPoint
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.store.StoreStockFinder
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.AbstractStoreRepository
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.ViewState
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.common.utils.UiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class StoresUseCase(
    private val coroutineScope: CoroutineScope,
    private val storeRepository: AbstractStoreRepository,
    private val configRepository: ConfigRepository,
    private val locationProvider: CustomerDataSource,
    private val customMapBoundsStrategyFactory: (StoreStockFinder?) -> MapBoundsCalculator,
    private val responseTransformation: (StoreStockFinder?) -> List<StoreItem>,
    // How the repository's data reads as a StoreStockFinder (the pickup search answers a StoreStockFinderCart).
    private val readStoreStockFinder: (Any?) -> StoreStockFinder? = { it as? StoreStockFinder },
) : StateHolder {

    private val mutableState: MutableStateFlow<StoresUiState> = MutableStateFlow(StoresUiState())
    override val state: StateFlow<StoresUiState> = mutableState.asStateFlow()

    init {
        // Collection starts during construction, so coroutineScope must already be usable when the
        // use case is created.
        collectStores()
    }

    // Clears only the error; it neither re-fetches nor touches the list or bounds.
    override fun refresh() {
        mutableState.update {
            it.copy(error = null)
        }
    }

    private fun collectStores() {
        coroutineScope.launch {
            storeRepository.state.collect { viewState ->
                val data = readStoreStockFinder((viewState as? ViewState.SuccessState)?.data)
                val mapBounds = data?.let { customMapBoundsStrategyFactory(it).toMapBounds() }
                val storeItems = responseTransformation(data)
                // The repository's own error wins; otherwise an empty list raises a resource-based
                // error only once loading is over and bounds exist, which requires non-null data.
                val error =
                    (viewState as? ViewState.ErrorState)?.uiError
                        ?: storeItems
                            .takeIf { it.isEmpty() && viewState !is ViewState.LoadingState && mapBounds != null }
                            ?.let {
                                UiError(
                                    text = UiText.Resource(R.string.location_permissions_missing),
                                )
                            }

                // Bounds, list, progress and error are all replaced on every emission, so a
                // loading state nulls the previous bounds.
                mutableState.update {
                    it.copy(
                        mapBounds = mapBounds,
                        list = storeItems,
                        isInProgress = viewState is ViewState.LoadingState,
                        error = error,
                    )
                }
            }
        }
    }

    fun fetchStoresByLocation(forceRefresh: Boolean) {
        coroutineScope.launch {
            val coordinates = getCoordinates()
            // Coordinates are published before the nearby-stores request starts.
            mutableState.update {
                it.copy(initialCoordinates = coordinates)
            }

            storeRepository.fetchNearbyStores(
                coordinates.first,
                coordinates.second,
                forceRefresh,
            )
        }
    }

    fun search(query: String) {
        storeRepository.search(query)
    }

    // Device location is tried only when isLoading() is true; a thrown error or a null location
    // falls through to the fallback, so a pair is always returned.
    private suspend fun getCoordinates(): Pair<Double, Double> =
        (if (isLoading()) runCatching { locationProvider.getLastLocation() }.getOrNull() else null)
            ?.let { it.latitude to it.longitude }
            ?: getFallbackCoordinates().let { it.latitude to it.longitude }

    // A config value that is missing or not a map gives the built-in Coordinates().
    private suspend fun getFallbackCoordinates(): Coordinates {
        @Suppress("UNCHECKED_CAST")
        val fallbackLocationPayload: Map<String, Double>? =
            configRepository.getValue(AppConfigKey.StoresSearchFallbackLocation) as? Map<String, Double>
        return if (fallbackLocationPayload != null) Coordinates(fallbackLocationPayload) else Coordinates()
    }

    // Reads the hasLocationPermissions flag; setLoading writes the same flag.
    fun isLoading(): Boolean = mutableState.value.hasLocationPermissions

    fun setLoading(isLoading: Boolean) {
        mutableState.update {
            it.copy(hasLocationPermissions = isLoading)
        }
    }

    // Flips between the two modes and keeps every other field.
    fun toggleMode() {
        mutableState.update {
            when (it.uiMode) {
                StoresUiMode.Map -> it.copy(uiMode = StoresUiMode.List)
                StoresUiMode.List -> it.copy(uiMode = StoresUiMode.Map)
            }
        }
    }

    companion object {
        /**
         * Computed once, on first access.
         */
        val previewStores: List<StoreStock> by lazy { getPreviewStores() }
    }

    // Each property is looked up by key in the map on every read; a map lacking that key throws
    // NoSuchElementException at the read.
    class Coordinates(map: Map<String, Double>) {
        val latitude: Double by map
        val longitude: Double by map

        constructor() : this(
            mapOf(
                "latitude" to 51.5287336,
                "longitude" to -0.3824686,
            ),
        )
    }

    open class MapBoundsCalculator(
        private val latitude: Double?,
        private val longitude: Double?,
        private val geoPoints: Sequence<GeoPoint>,
    ) {

        fun toMapBounds(): MapBounds {
            val mapCenterLat = latitude
            val mapCenterLng = longitude

            if (mapCenterLat == null ||
                mapCenterLng == null ||
                geoPoints.none()
            ) {
                return defaultBounds()
            }

            // Bounds start as the center point itself, so the result always contains the center.
            val bounds = MapBounds(mapCenterLat, mapCenterLng, mapCenterLat, mapCenterLng)

            // Nearest points to the map center first
            val sortedPoints = geoPoints.sortedBy { point ->
                val lat = point.latitude
                val lng = point.longitude
                if (lat != null && lng != null) {
                    sqrt((lat - mapCenterLat).pow(2) + (lng - mapCenterLng).pow(2))
                } else {
                    Double.MAX_VALUE
                }
            }

            // Only the ten points nearest the center, by straight-line distance in degrees, widen
            // the bounds; points missing a coordinate sort last and are skipped. Example: center
            // (50, 0) with points (51, 1) and (49, -2) gives north 51, east 1, south 49, west -2.
            sortedPoints.take(10).forEach { point ->
                val lat = point.latitude
                val lng = point.longitude
                if (lat != null && lng != null) {
                    bounds.apply {
                        north = max(north, lat)
                        east = max(east, lng)
                        south = min(south, lat)
                        west = min(west, lng)
                    }
                }
            }

            return bounds
        }

        /**
         * Gives zero-size bounds at the center, or MapBounds with its default fields when either
         * coordinate is null; being open, subclasses may return other fallback bounds.
         */
        open fun defaultBounds(): MapBounds =
            latitude
                ?.let { mapCenterLat ->
                    longitude?.let { mapCenterLng ->
                        MapBounds(mapCenterLat, mapCenterLng, mapCenterLat, mapCenterLng)
                    }
                }
                ?: MapBounds()
    }
}
