/*
 * Checks the held token before each request. When the token has expired, the request is
 * re-authenticated through the handler before it is sent; otherwise it goes out unchanged. A null
 * token skips the check.
 */
package com.gartetra.asw.consumer2.network.network.auth

import com.gartetra.asw.consumer2.network.extension.isExpired
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.network.OAuthManager
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class InvalidTokenInterceptor(
    private val oAuthManager: OAuthManager,
    private val authenticationHandler: AuthenticationHandler
) : Interceptor {

    companion object {
        private val TAG = InvalidTokenInterceptor::class.java.simpleName
    }

    var token: Token? = null

    override fun intercept(chain: Interceptor.Chain): Response {

        token?.let {
            if (it.isExpired()) {
                // When the handler returns null, the inner return answers the call locally with a
                // synthetic 400 whose JSON body names this interceptor, so nothing reaches the
                // network.
                return chain.proceed(authenticationHandler.authenticateRequest(oAuthManager, chain.request()) ?: return Response.Builder()
                    .code(400)
                    .protocol(Protocol.HTTP_2)
                    .message("")
                    .body("{\"error_class\": \"$TAG\", \"asw_consumer_version\": \"1.44.51\"}".toResponseBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
                    .request(chain.request())
                    .build())
            }
        }
        return chain.proceed(chain.request())
    }
}
