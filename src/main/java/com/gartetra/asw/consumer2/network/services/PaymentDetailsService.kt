/*
 * Fetches a user's payment details, where a null saved flag leaves the filter out and a value of
 * true or false is sent as the saved query value.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentDetailsService {

    @GET("users/{userId}/paymentdetails")
    suspend fun getPaymentDetails(
        @Path("userId") userId: String,
        @Query("saved") saved: Boolean?
    ): Response<PaymentsDetailsResponse>

}
