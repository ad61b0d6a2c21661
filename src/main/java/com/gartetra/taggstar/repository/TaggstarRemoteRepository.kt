/*
 * Exposes the Taggstar remote data source to callers. Each of the four event calls forwards its
 * map unchanged and returns the raw Retrofit Response, so checking the status and reading the body
 * are left to the caller.
 */
package com.gartetra.taggstar.repository

import com.gartetra.taggstar.datasource.TaggstarRemoteDataSource
import com.gartetra.taggstar.network.model.TaggstarResult
import retrofit2.Response

/**
 * Each method passes the map straight to the data source call of the same name.
 */
class TaggstarRemoteRepository internal constructor(private val remoteDataSource: TaggstarRemoteDataSource) {

    /**
     * No error is mapped here; a failed response comes back just like a successful one.
     */
    suspend fun basketVisit(data: Map<String, Any?>): Response<TaggstarResult> {
        return remoteDataSource.basketVisit(data)
    }

    suspend fun categoryVisit(data: Map<String, Any?>): Response<TaggstarResult> {
        return remoteDataSource.categoryVisit(data)
    }

    suspend fun createOrder(data: Map<String, Any?>): Response<TaggstarResult> {
        return remoteDataSource.createOrder(data)
    }

    suspend fun productVisit(data: Map<String, Any?>): Response<TaggstarResult> {
        return remoteDataSource.productVisit(data)
    }
}
