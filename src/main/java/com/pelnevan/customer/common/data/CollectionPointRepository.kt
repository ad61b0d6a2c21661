/*
 * Supplies click-and-collect pickup stores to the store-search logic in AbstractStoreRepository,
 * passing it search parameters with pageSize 20. Both the nearby and the text searches go through
 * the cart controller, send the current sortOrder key and ask for full fields.
 */
package com.pelnevan.customer.common.data

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.CartController
import com.gartetra.asw.consumer2.network.services.FieldsRequested

class CollectionPointRepository(
    configRepository: ConfigRepository,
    private val apiManager: ApiManager
) : AbstractStoreRepository(configRepository, AbstractStoreRepository.StoreSearchParameters(pageSize = 20)) {

    val cartController: CartController
        get() = apiManager.cartController

    /**
     * This is read on every request, so a change applies from the next search onward; it starts as
     * cheapest.
     */
    var sortOrder: StoreSortOrder = StoreSortOrder.CheapestSortOrder

    override suspend fun requestNearbyStores(
        latitude: Double,
        longitude: Double,
        parameters: AbstractStoreRepository.StoreSearchParameters
    ) = cartController.getClickAndCollectPickupStores(
        pageSize = parameters.pageSize,
        latitude = latitude,
        longitude = longitude,
        sortOrder = sortOrder.key,
        fieldsRequested = FieldsRequested.FULL
    )

    /**
     * A text search sends only the query, with no coordinates.
     */
    override suspend fun fetchStoresByQuery(query: String, parameters: AbstractStoreRepository.StoreSearchParameters) =
        cartController.getClickAndCollectPickupStores(
            pageSize = parameters.pageSize,
            query = query,
            sortOrder = sortOrder.key,
            fieldsRequested = FieldsRequested.FULL
        )
}
