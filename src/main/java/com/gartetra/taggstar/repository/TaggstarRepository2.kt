package com.gartetra.taggstar.repository

import com.gartetra.taggstar.datasource.TaggstarRemoteDataSource
import com.gartetra.taggstar.network.model.TaggstarResult
import retrofit2.Response

/**
 * Each method passes the map straight to one data source call: fetchDetails is a product visit,
 * fetchPage a category visit, fetchData a basket visit and fetchSummary creates an order.
 */
class TaggstarRepository2 internal constructor(private val remoteDataSource: TaggstarRemoteDataSource) {

    suspend fun fetchData(data: Map<String, Any?>): Response<TaggstarResult> {
        return remoteDataSource.basketVisit(data)
    }

    suspend fun fetchPage(data: Map<String, Any?>): Response<TaggstarResult> {
        return remoteDataSource.categoryVisit(data)
    }

    suspend fun fetchSummary(data: Map<String, Any?>): Response<TaggstarResult> {
        return remoteDataSource.createOrder(data)
    }

    suspend fun fetchDetails(data: Map<String, Any?>): Response<TaggstarResult> {
        return remoteDataSource.productVisit(data)
    }
}
