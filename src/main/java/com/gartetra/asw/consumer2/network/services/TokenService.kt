/*
 * Requests OAuth tokens from one form-encoded endpoint using three grants: refresh token, password
 * and client credentials. The methods differ only in their fields and in the default grant_type,
 * which callers normally leave as it is. Unlike the suspend services, these methods return a Call,
 * so nothing is sent until the caller runs execute or enqueue.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.oauth.Token
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenService {

    /**
     * A refresh needs the stored refresh_token in addition to the client and base site fields.
     */
    @POST("authorizationserver/oauth/token")
    @FormUrlEncoded
    fun getRefreshToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("base_site") baseSiteId: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Call<Token>

    @POST("authorizationserver/oauth/token")
    @FormUrlEncoded
    fun getLoggedUserToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("base_site") baseSiteId: String,
        @Field("grant_type") grantType: String = "password"
    ): Call<Token>

    @POST("authorizationserver/oauth/token")
    @FormUrlEncoded
    fun getGuestToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("base_site") baseSiteId: String,
        @Field("grant_type") grantType: String = "client_credentials"
    ): Call<Token>
}
