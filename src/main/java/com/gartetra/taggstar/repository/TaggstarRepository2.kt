package com.gartetra.taggstar.repository

import com.gartetra.taggstar.datasource.TaggstarRemoteDataSource

/**
 * Each method passes the map straight to one data source call. fetchData is a category visit and
 * fetchDetails creates an order.
 */
class TaggstarRepository2(private val remoteDataSource: TaggstarRemoteDataSource) {

    suspend fun fetchData(data: Map<String, Any?>): Any {
        return remoteDataSource.categoryVisit(data)
    }

    suspend fun fetchPage(data: Map<String, Any?>): Any {
        return remoteDataSource.productVisit(data)
    }

    suspend fun fetchSummary(data: Map<String, Any?>): Any {
        return remoteDataSource.basketVisit(data)
    }

    suspend fun fetchDetails(data: Map<String, Any?>): Any {
        return remoteDataSource.createOrder(data)
    }
}
