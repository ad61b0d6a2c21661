package com.gartetra.taggstar.datasource

import com.gartetra.taggstar.network.api.TaggstarApi

/**
 * Only the body is forwarded, so the path key and detail query always keep the API's defaults.
 */
internal class TaggstarRemoteDataSource(val api: TaggstarApi) {

    suspend fun basketVisit(body: Map<String, Any>) = api.basketVisit(body)

    suspend fun categoryVisit(body: Map<String, Any>) = api.categoryVisit(body)

    suspend fun createOrder(body: Map<String, Any>) = api.createOrder(body)

    suspend fun productVisit(body: Map<String, Any>) = api.productVisit(body)
}
