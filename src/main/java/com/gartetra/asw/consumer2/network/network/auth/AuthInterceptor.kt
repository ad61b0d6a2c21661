/*
 * Attaches an Authorization header, made of the stored token's type and access token, to each
 * outgoing request. When skipAuth is true, any Authorization header is removed instead. When no
 * token is held, the authentication handler builds the request. If the handler returns null, a
 * local 400 response with a JSON body naming this class is returned without reaching the network.
 */
package com.gartetra.asw.consumer2.network.network.auth

import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.network.OAuthManager
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Interceptor that appends an authorization header with an OAuth token.
 */
class AuthInterceptor(
    private val oAuthManager: OAuthManager,
    private val authenticationHandler: AuthenticationHandler
) : Interceptor {

    var token: Token? = null
    var skipAuth = false

    override fun intercept(chain: Interceptor.Chain): Response {
        if (skipAuth) {
            return chain.proceed(chain.request().newBuilder().apply {
                removeHeader("Authorization")
            }.build())
        }

        val currentToken = token ?: return authenticationHandler.authenticateRequest(oAuthManager, chain.request())?.let { request ->
            chain.proceed(request)
        } ?: Response.Builder()
            .code(400)
            .protocol(Protocol.HTTP_2)
            .message("")
            .body("{\"error_class\": \"$TAG\", \"asw_consumer_version\": \"1.44.51\"}".toResponseBody(
                "application/json;charset=UTF-8".toMediaTypeOrNull()))
            .request(chain.request())
            .build()
        // addHeader appends rather than replaces, so an Authorization header already on the
        // request stays alongside this one.
        return chain.proceed(chain.request().newBuilder().apply {
            addHeader("Authorization", "${currentToken.tokenType} ${currentToken.accessToken}")
        }.build())
    }

    companion object {
        private val TAG = AuthInterceptor::class.java.simpleName
    }
}
