/*
 * Declares the Retrofit endpoints for a user's addresses, relative to the base URL given to
 * ServiceFactory. Each call is a suspend function that returns the raw Response, so callers check
 * isSuccessful themselves and can read failures with parseApiError.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.address.AddressList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AddressService {

    /**
     * FieldsRequested is sent through its string form, which is the constant name. Passing FULL,
     * for example, sends fields=FULL.
     */
    @GET("users/{userId}/addresses")
    suspend fun getAddresses (
        @Path("userId") userId: String,
        @Query("fields") fieldsRequested: FieldsRequested
    ): Response<AddressList>

    @GET("users/{userId}/addresses/billing")
    suspend fun getBillingAddress (
        @Path("userId") userId: String,
        @Query("fields") fields: FieldsRequested
    ): Response<AddressList>

    @DELETE("users/{userId}/addresses/{addressId}")
    suspend fun deleteAddress (
        @Path("userId") userId: String,
        @Path("addressId") addressId: String
    ): Response<Unit>

    @PATCH("users/{userId}/addresses/{addressId}")
    suspend fun updateAddress (
        @Body fieldsBody: Map<String, @JvmSuppressWildcards Any?>,
        @Path("userId") userId: String,
        @Path("addressId") addressId: String,
        @Query("fields") fieldsRequested: FieldsRequested
    ): Response<Unit>

    /**
     * Unlike updateAddress, this call parses the response body into the created Address.
     */
    @POST("users/{userId}/addresses")
    suspend fun addAddress (
        @Body fieldsBody: Map<String, @JvmSuppressWildcards Any?>,
        @Path("userId") userId: String,
        @Query("fields") fieldsRequested: FieldsRequested
    ): Response<Address>

}
