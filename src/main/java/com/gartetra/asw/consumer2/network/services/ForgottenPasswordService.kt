/*
 * Posts a free-form map as the body, and @JvmSuppressWildcards keeps the Any value type free of
 * the wildcard that Retrofit rejects.
 */
package com.gartetra.asw.consumer2.network.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ForgottenPasswordService {
    @POST("forgottenpasswordtokens")
    suspend fun postForgottenPasswordToken(@Body fields: Map<String, @JvmSuppressWildcards Any>): Response<Unit>
}
