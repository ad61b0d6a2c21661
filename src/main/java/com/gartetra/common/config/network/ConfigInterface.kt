/*
 * Declares a Retrofit call that fetches a config response from any absolute URL.
 */
package com.gartetra.common.config.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

public interface ConfigInterface {
    @GET
    suspend fun getConfig(@Url url: String): Response<ConfigResponse>
}
