package com.gartetra.feelter.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface FeelterService {

    /**
     * The reviews found for the search query and product name, as raw JSON (FeelterRawResult).
     */
    @GET("reviews")
    suspend fun translate(
        @Query("query") query: String,
        @Header("Authorization") authorization: String,
        @Query("name") name: String,
    ): ResponseBody
}
