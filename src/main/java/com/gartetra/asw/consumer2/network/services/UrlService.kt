/*
 * Makes raw GET and POST calls to URLs given by the caller, with headers the caller supplies, and
 * returns the body unparsed as a ResponseBody that the caller must read or close.
 */
package com.gartetra.asw.consumer2.network.services

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface UrlService {
    @GET
    suspend fun getUrl(@Url url: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    /**
     * Retrofit converts the header and query map values to strings, and it appends each query
     * entry to the URL.
     */
    @GET
    suspend fun getUrlWithParameters(@Url url: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    @POST
    suspend fun postUrlWithBody(@Url url: String, @Body requestBody: Any, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>


}
