/*
 * Declares four Retrofit POST calls, each sending a JSON map body with the key substituted into
 * the URL path and returning the raw Response, so callers can check the HTTP status before reading
 * the TaggstarResult body.
 */
package com.gartetra.taggstar.network.api

import com.gartetra.taggstar.network.model.TaggstarResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TaggstarApi {

    @POST("/api/v2/key/{key}/basket/visit")
    suspend fun basketVisit(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @Path("key") key: String = "YOUR_TAGGSTAR_KEY",
    ): Response<TaggstarResult>

    @POST("/api/v2/key/{key}/conversion/order")
    suspend fun createOrder(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @Path("key") key: String = "YOUR_TAGGSTAR_KEY",
    ): Response<TaggstarResult>

    /**
     * Also sends the detail query flag, so with the default the request ends in ?detail=true.
     */
    @POST("/api/v2/key/{key}/product/visit")
    suspend fun productVisit(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @Path("key") key: String = "YOUR_TAGGSTAR_KEY",
        @Query("detail") detail: Boolean = true,
    ): Response<TaggstarResult>

    @POST("/api/v2/key/{key}/category/visit")
    suspend fun categoryVisit(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @Path("key") key: String = "YOUR_TAGGSTAR_KEY",
        @Query("detail") detail: Boolean = true,
    ): Response<TaggstarResult>
}
