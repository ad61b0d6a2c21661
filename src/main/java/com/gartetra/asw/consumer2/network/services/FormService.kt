/*
 * Posts arbitrary field maps to a URL given by the caller, and fetches a form by id as an unparsed
 * body.
 */
package com.gartetra.asw.consumer2.network.services

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FormService {
    @POST
    suspend fun postToUrl(@Body fields: Map<String, @JvmSuppressWildcards Any>, @Url url: String): Response<Unit>

    /**
     * The format query defaults to json when the caller leaves it out.
     */
    @GET("forms/{formId}")
    suspend fun getFormById(@Path("formId") formId: String, @Query("format") format: String = "json"): Response<ResponseBody>
}
