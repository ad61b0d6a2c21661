/*
 * Forwards catalog brand and category lookups to CatalogService, each wrapped in callNetwork.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.CatalogService
import com.gartetra.asw.consumer2.network.services.FieldsRequested

class CatalogController(private val service: CatalogService) {

    /**
     * requested defaults to FULL but comes before categoryId, so callers relying on the default
     * must pass categoryId by name.
     */
    suspend fun getBrandListFromCategoryId(
        requested: FieldsRequested = FieldsRequested.FULL,
        categoryId: String
    ) =
        callNetwork { service.getCategoryBrands(categoryId, requested) }

    /**
     * A null list stays null; otherwise ids are comma-joined, so [a, b] becomes "a,b".
     */
    suspend fun getBrands(brands: List<String>?) =
        callNetwork { service.getBrands(brands?.joinToString(",")) }

    suspend fun getCategories(categoryCode: String)=
        callNetwork { service.fetchTabNavigationData(categoryCode) }
}
