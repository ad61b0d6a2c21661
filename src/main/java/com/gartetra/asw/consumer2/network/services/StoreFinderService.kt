/*
 * Declares two store searches that both GET the stores endpoint and differ in how the place is
 * given: a latitude and longitude pair, or a free-text query. Every other argument is optional and
 * is left out of the URL when null.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.store.StoreStockFinder
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface StoreFinderService {

    /**
     * latitude and longitude are non-null Doubles, so they are always sent, for example
     * latitude=52.5&longitude=13.4. accuracy and radius appear only when given.
     */
    @GET("stores")
    suspend fun findByGeolocationInGivenRadius(@Query("accuracy") accuracy: Double?,
                       @Query("radius") radius: Double?,
                       @Query("latitude") latitude: Double,
                       @Query("longitude") longitude: Double,
                       @Query("fields") fields: FieldsRequested?,
                       @Query("currentPage") currentPage: Int?,
                       @Query("pageSize") pageSize: Int?,
                       @Query("sort") sort: String?,
                       @Query("features") features: String?,
                       @Query("country") country: String?,
                       @Query("pickupAvailable") pickupAvailable: Boolean?,
                       @Query("posType") posType: String?): Response<StoreStockFinder>

    /**
     * query is the one required value here and takes the place of the coordinate pair.
     */
    @GET("stores")
   suspend fun findByQueryInGivenRadius(@Query("query") query: String,
                    @Query("radius") radius: Double?,
                    @Query("fields") fields: FieldsRequested?,
                    @Query("currentPage") currentPage: Int?,
                    @Query("pageSize") pageSize: Int?,
                    @Query("sort") sort: String?,
                    @Query("features") features: String?,
                             @Query("country") country: String?,
                    @Query("pickupAvailable") pickupAvailable: Boolean?,
                    @Query("posType") posType: String?): Response<StoreStockFinder>
}
