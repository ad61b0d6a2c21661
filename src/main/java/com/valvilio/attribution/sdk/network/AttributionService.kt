package com.valvilio.attribution.sdk.network

import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The attribution API; each call carries the signed JWT in the Authorization header.
 */
internal interface AttributionService {

    @POST("send-event")
    fun sendEventAsync(
        @Body request: SendEventRequest,
        @Header("Authorization") token: String
    ): Deferred<Map<String, Any?>>

    @POST("resolve-link")
    fun resolveLinkAsync(
        @Body request: ResolveLinkRequest,
        @Header("Authorization") token: String
    ): Deferred<Map<String, Any?>>
}
