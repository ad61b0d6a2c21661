package com.gartetra.taggstar.datasource

import com.gartetra.taggstar.network.api.TaggstarApi

/**
 * Forwards the body with the API key as the path key; the detail query keeps the API's default.
 */
internal class TaggstarRemoteDataSource(val api: TaggstarApi, private val apiKey: String) {

    suspend fun basketVisit(body: Map<String, Any?>) = api.basketVisit(body, apiKey)

    suspend fun categoryVisit(body: Map<String, Any?>) = api.categoryVisit(body, apiKey)

    suspend fun createOrder(body: Map<String, Any?>) = api.createOrder(body, apiKey)

    suspend fun productVisit(body: Map<String, Any?>) = api.productVisit(body, apiKey)
}
