package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested

/**
 * Forwards every argument by name, so null pageSize, currentPage, coordinates or available reach
 * the service unchanged; countryCode goes as countryIso. The service has no city parameter.
 */
internal suspend fun CartController.getClickAndCollectPickupStores(
    userId: String,
    cartId: String,
    query: String,
    pageSize: Int?,
    currentPage: Int?,
    latitude: Double?,
    longitude: Double?,
    city: String,
    countryCode: String,
    available: Boolean?,
    fields: FieldsRequested
) = service.getPickupStores(
    userId = userId,
    cartId = cartId,
    query = query,
    pageSize = pageSize,
    currentPage = currentPage,
    latitude = latitude,
    longitude = longitude,
    countryIso = countryCode,
    sort = null,
    pickupAvailable = available,
    fields = fields
)
