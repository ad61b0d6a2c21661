/*
 * Declares two suspending Retrofit calls for addresses: a search by country, query and optional
 * dataset, and a detail fetch by a URL the caller supplies.
 */
package com.gartetra.experian.network

import com.gartetra.experian.model.ExperianAddressDetail
import com.gartetra.experian.model.ExperianSearchResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface ExperianApi {
    @Headers("Content-Type: application/json")
    @GET("search")
    suspend fun searchAddresses(
        @Query("country") country: String,
        @Query("query") query: String,
        @Query("dataset") dataset: String?
    ): Response<ExperianSearchResult>

    @Headers("Content-Type: application/json")
    @GET
    suspend fun fetchAddressDetail(@Url url: String) : Response<ExperianAddressDetail>
}
