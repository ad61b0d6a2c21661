package com.gartetra.storeplus.location

import android.location.Location
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.network.controller.StoreController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the stores closest to the user: each new position from locationSource asks the store
 * finder for the stores around it, nearest first.
 */
class StorePlusPositionUpdater(
    private val storeController: StoreController,
    val locationSource: LocationSource,
) {
    private val mutableStores = MutableStateFlow<List<StoreStock>>(emptyList())
    val closestStores: StateFlow<List<StoreStock>> = mutableStores.asStateFlow()

    /** Follows the user's positions until the calling coroutine is cancelled. */
    suspend fun start() = PositionChangesCollector(this).collect()

    suspend fun getClosestStores(location: Location) {
        val result = storeController.getStores(
            longitude = location.longitude,
            latitude = location.latitude,
            maxRadius = SEARCH_RADIUS,
            maxWaypoints = 0.0,
        )
        // A failed search keeps the stores found before.
        if (result.isSuccessful) mutableStores.value = result.body?.stores.orEmpty()
    }

    private companion object {
        const val SEARCH_RADIUS = 100000.0
    }
}
