/*
 * Supplies regular stores to AbstractStoreRepository through the store controller, using the
 * superclass's default search parameters. Nearby searches send the radius as maxRadius, with
 * maxWaypoints fixed at 0.0.
 */
package com.pelnevan.customer.common.data

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.StoreController

class StoreRepository(
    configRepository: ConfigRepository,
    private val apiManager: ApiManager
) : AbstractStoreRepository(configRepository) {

    val storeController: StoreController
        get() = apiManager.storeController

    override suspend fun requestNearbyStores(
        latitude: Double,
        longitude: Double,
        parameters: AbstractStoreRepository.StoreSearchParameters
    ) = storeController.getStores(
        maxRadius = parameters.radius,
        maxWaypoints = 0.0,
        latitude = latitude,
        longitude = longitude,
        pageSize = parameters.pageSize
    )

    /**
     * Sends no coordinates here, and passes the radius under the radius argument rather than
     * maxRadius.
     */
    override suspend fun fetchStoresByQuery(
        query: String,
        parameters: AbstractStoreRepository.StoreSearchParameters
    ) = storeController.getStores(
        query = query,
        radius = parameters.radius,
        pageSize = parameters.pageSize
    )
}
