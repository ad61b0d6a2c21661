/*
 * Retrofit GET of token.php with domain, client_key and optional lang queries, asking for JSON.
 * Callers get the raw Response and must check its body.
 */
package com.gartetra.aswatson.fragrancefinder.network.service

import com.gartetra.aswatson.fragrancefinder.network.model.Token
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface TokenService {

    @Headers("Accept: application/json")
    @GET("token.php")
    suspend fun fetchToken(
        @Query("domain") domain: String,
        @Query("client_key") clientKey: String,
        @Query("lang") lang: String?,
    ): Response<Token>
}
