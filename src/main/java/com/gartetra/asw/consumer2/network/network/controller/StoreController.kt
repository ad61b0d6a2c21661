/*
 * Finds stores through StoreFinderService, either around coordinates or by a text query. Each
 * overload wraps its service call in callNetwork, and both share the same paging and filter
 * defaults.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.network.services.StoreFinderService

class StoreController(private val service: StoreFinderService) {

    /**
     * maxRadius and maxWaypoints have no defaults, so callers must always supply them. Because of
     * them, a call whose first argument is a Double resolves to this overload.
     */
    suspend fun getStores(
        longitude: Double = 0.0, latitude: Double = 100000.0,
        maxRadius: Double, maxWaypoints: Double,
        fields: FieldsRequested = FieldsRequested.FULL,
        currentPage: Int = 0, pageSize: Int = 20, sortedBy: String? = null,
        nameCity: String? = null, postalCode: String? = null,
        isOpened: Boolean? = null, brandCode: String? = null
    ) = callNetwork {
        // Arguments are positional, so their order must match findByGeolocationInGivenRadius's
        // parameters: maxWaypoints goes as accuracy and maxRadius as radius.
        service.findByGeolocationInGivenRadius(maxWaypoints, maxRadius, latitude, longitude, fields, currentPage, pageSize, sortedBy, nameCity, postalCode, isOpened, brandCode)
    }

    /**
     * A String first argument selects this overload. Radius defaults to 100000.0 when omitted.
     */
    suspend fun getStores(
        query: String,
        radius: Double = 100000.0,
        fields: FieldsRequested = FieldsRequested.FULL,
        currentPage: Int = 0, pageSize: Int = 20, sortedBy: String? = null,
        nameCity: String? = null, postalCode: String? = null,
        isOpened: Boolean? = null, brandCode: String? = null
    ) = callNetwork {
        // query and radius come first here, in the service's positional order.
        service.findByQueryInGivenRadius(query, radius, fields, currentPage, pageSize, sortedBy, nameCity, postalCode, isOpened, brandCode)
    }
}
