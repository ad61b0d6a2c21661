/*
 * Declares per-user consent calls that fetch templates and groups and post consents back, with
 * every call keyed by the userId placed into the path.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplateGroupList
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplatesWrapper
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConsentService {

    @GET("users/{userId}/consenttemplates")
    suspend fun getConsentTemplates(
        @Path("userId") userId: String,
        @Query("fields") fields: FieldsRequested
    ): Response<ConsentTemplatesWrapper>

    /**
     * Posts the same wrapper type that getConsentTemplates returns, serialized as the request
     * body, and receives that type back.
     */
    @POST("users/{userId}/consents")
    suspend fun postConsents(@Path("userId") userId: String, @Body consents: ConsentTemplatesWrapper): Response<ConsentTemplatesWrapper>

    @GET("users/{userId}/consentgroups")
    suspend fun getConsentGroups(@Path("userId") userId: String,
                                 @Query("fields") fields: FieldsRequested
        ): Response<ConsentTemplateGroupList>
}
