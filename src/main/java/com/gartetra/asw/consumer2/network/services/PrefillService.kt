/*
 * Posts a User as the request body and receives a User back, for prefilling forms.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.user.User
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PrefillService {
    @POST("forms/prefill")
    suspend fun postFormPrefill(@Body user: User): Response<User>
}
