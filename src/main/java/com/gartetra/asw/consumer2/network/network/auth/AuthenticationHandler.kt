/*
 * Turns a request that failed authentication into a copy carrying a fresh Authorization header, or
 * returns null when no token could be obtained. A DEFAULT handler first tries the held refresh
 * token, then falls back to a credential login or a guest token. A GUEST handler always asks for a
 * guest token. Each token call blocks the calling thread and passes its response to
 * onTokenReceived. This class never stores the returned token itself, so the header uses whatever
 * `token` holds once that callback has run.
 */
package com.gartetra.asw.consumer2.network.network.auth

import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.network.ApiManagerType
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.OAuthManager
import com.gartetra.asw.consumer2.network.network.ext.getCredentials
import kotlinx.coroutines.runBlocking
import okhttp3.Request

class AuthenticationHandler(
    val apiManagerType: ApiManagerType,
    val onTokenReceived: ((ApiResponseWrapper<Token?>) -> Unit)?,
    val onInvalidateToken: (Token?) -> Unit
) {

    /**
     * When true, every call only strips the Authorization header and returns without making any
     * token request; nothing in this class sets it.
     */
    var tokenInvalidated = false
    var token: Token? = null

    /**
     * Synchronized so that interceptors and the authenticator on different OkHttp threads make one
     * token request at a time on this handler instead of racing.
     */
    @Synchronized
    fun authenticateRequest(oAuthManager: OAuthManager, request: Request): Request? {

        if (tokenInvalidated) {
            return request.newBuilder().removeHeader("Authorization").build()
        }

        // Stays false for GUEST, so that type always skips the refresh and takes the guest-token
        // branch below.
        var updated: Boolean? = false
        if (apiManagerType == ApiManagerType.DEFAULT) {
            // With no token or no refresh token, the trailing lambda is invoked at once: it
            // reports a null token, clears `token` and yields false, which sends DEFAULT to
            // loginUser.
            updated = token?.refreshToken?.let {
                refreshToken(it, oAuthManager)
            } ?: {
                onInvalidateToken(null)
                token = null
                false
            }()
        }

        var newRequest: Request? = null
        request.newBuilder().apply {
            newRequest = when (updated) {
                true -> {
                    if (token != null) {
                        // addHeader appends, so the old header is removed first to keep a single
                        // Authorization value; for example, tokenType "Bearer" and accessToken
                        // "abc" give "Bearer abc".
                        removeHeader("Authorization")
                        addHeader("Authorization", token!!.tokenType + " " + token!!.accessToken)
                    }
                    build()
                }

                else -> {
                    // Reached when the refresh failed or was never tried; a failed token call or a
                    // null token yields null, telling the caller there is no request to send.
                    when (apiManagerType) {
                        ApiManagerType.GUEST -> {
                            when (getGuestUserToken(oAuthManager)) {
                                true -> {
                                    if (token != null) {
                                        removeHeader("Authorization")
                                        addHeader(
                                            "Authorization",
                                            token!!.tokenType + " " + token!!.accessToken
                                        )
                                        build()
                                    } else null
                                }

                                else -> null
                            }
                        }

                        ApiManagerType.DEFAULT -> {
                            when (loginUser(oAuthManager)) {
                                true -> {
                                    if (token != null) {
                                        removeHeader("Authorization")
                                        addHeader(
                                            "Authorization",
                                            token!!.tokenType + " " + token!!.accessToken
                                        )
                                        build()
                                    } else null
                                }

                                else -> null
                            }
                        }
                    }
                }
            }
        }
        return newRequest
    }

    /**
     * runBlocking holds the OkHttp thread until the suspend call finishes; only the success flag
     * is returned, and the token itself reaches the app through onTokenReceived.
     */
    private fun getGuestUserToken(oAuthManager: OAuthManager): Boolean {
        return runBlocking {
            val response = oAuthManager.getGuestToken()
            onTokenReceived?.invoke(response)
            return@runBlocking response.isSuccessful
        }
    }

    private fun refreshToken(refreshToken: String, oAuthManager: OAuthManager): Boolean {
        return runBlocking {
            val response = oAuthManager.getRefreshToken(refreshToken)
            onTokenReceived?.invoke(response)
            return@runBlocking response.isSuccessful
        }
    }

    /**
     * A login is attempted only when credentials exist and both the username and the password are
     * non-null.
     */
    private fun loginUser(oAuthManager: OAuthManager): Boolean {
        val data = oAuthManager.getCredentials()
        val (user, password) = data?.username to data?.password
        return if (data != null && user != null && password != null) {
            runBlocking {
                val response = oAuthManager.getLoggedUserToken(user, password)
                onTokenReceived?.invoke(response)
                return@runBlocking response.isSuccessful
            }
        } else {
            // Without stored credentials a guest token is requested instead
            runBlocking {
                val response = oAuthManager.getGuestToken()
                onTokenReceived?.invoke(response)
                return@runBlocking response.isSuccessful
            }
        }
    }
}
