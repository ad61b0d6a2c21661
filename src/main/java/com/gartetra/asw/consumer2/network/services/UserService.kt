/*
 * Declares account endpoints for Retrofit under users/{userId}: profile, agreements, gift cards,
 * credentials, deactivation, offers and loyalty, plus registration and a vipReward lookup outside
 * that path. Several writes send an untyped Map<String, Any> body, so field names and value types
 * are the caller's responsibility. @JvmSuppressWildcards keeps those map parameters free of the
 * wildcard type Retrofit refuses. Each call yields a Response that callers check for success.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.order.UserGiftCard
import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.gartetra.asw.consumer2.network.model.user.CustomerAgreements
import com.gartetra.asw.consumer2.network.model.user.DeactivateCustomerForm
import com.gartetra.asw.consumer2.network.model.user.User
import com.gartetra.asw.consumer2.network.model.user.UserOffer
import com.gartetra.asw.consumer2.network.model.user.VipReward
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import java.util.HashMap

interface UserService {

    @GET("users/{userId}")
   suspend fun getUserDetails(@Path("userId") userId: String): Response<User>

    @GET("users/{userId}/agreements")
    suspend fun getAgreements(@Path("userId") userId: String): Response<CustomerAgreements>

    /**
     * The body parameter comes before userId, which Retrofit allows because it matches parameters
     * by annotation rather than by position.
     */
    @POST("users/{userId}/agreements")
    suspend fun updateAgreements(
       @Body customerAgreements: CustomerAgreements,
        @Path("userId") userId: String
    ): Response<CustomerAgreements>

    /**
     * giftCardStatusFilter is non-null, so a filter is sent on every call, turned into text by
     * Retrofit's string conversion.
     */
    @GET("users/{userId}/giftcards")
    suspend fun getGiftCards(
            @Path("userId") userId: String,
            @Query("fields") fields: FieldsRequested,
            @Query("giftCardStatusFilter") giftCardStatusFilter: GiftCardStatusFilter
    ): Response<UserGiftCard>

    /**
     * Together with vipRewardsExternalData, this is one of only two methods here without a userId
     * path value.
     */
    @POST("users")
   suspend fun userRegistration(
        @Body fields: Map<String, @JvmSuppressWildcards Any>
    ): Response<User>

    @PUT("users/{userId}/password")
   suspend fun userUpdatePassword(
            @Path("userId") userId: String,
            @Body fields: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    @PATCH("users/{userId}")
    suspend fun userUpdateProfile(
            @Body fields: Map<String, @JvmSuppressWildcards Any>,
            @Path("userId") userId: String
    ): Response<Unit>

    /**
     * Changes the login resource through PUT with a map body, separately from the password PUT
     * above.
     */
    @PUT("users/{userId}/login")
   suspend fun userUpdateEmailAccount(
            @Path("userId") userId: String,
            @Body fields: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    @POST("users/{userId}/deactivate")
    suspend fun deactivateUser(
            @Path("userId") userId: String,
            @Body deactivateCustomerForm: DeactivateCustomerForm
    ): Response<Unit>

    /**
     * offerId goes in the path, and the MasterBrand object is the PATCH body.
     */
    @PATCH("users/{userId}/offers/{offerId}/activate")
    suspend  fun activateOffer(
            @Path("userId") userId: String,
            @Path("offerId") offerId: String,
            @Body masterBrand: MasterBrand
    ): Response<Unit>

   @POST("users/{userId}/loyalty")
   suspend fun submitLoyalty(
        @Body fields: Map<String, @JvmSuppressWildcards Any>,
       @Path("userId") userId: String
   ): Response<Unit>

    @POST("users/{userId}/loyalty/digital")
    suspend fun submitDigitalLoyalty(
            @Body fields: Map<String, @JvmSuppressWildcards Any>,
            @Path("userId") userId: String
    ): Response<Unit>

    /**
     * codes is a single string, so several codes must be joined into one value before the call.
     * The result is keyed by string in a HashMap, which keeps no order.
     */
    @GET("vipReward")
    suspend fun vipRewardsExternalData(
            @Query("codes") codes: String,
            @Query("fields") fields: FieldsRequested
    ): Response<HashMap<String, VipReward>>

    @GET("users/{userId}/offers")
  suspend  fun getOffersData(
            @Path("userId") userId: String
    ): Response<UserOffer>
}
