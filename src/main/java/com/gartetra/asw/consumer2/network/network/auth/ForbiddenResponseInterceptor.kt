/*
 * Gives a request one retry when the server answers 403. An unexpired held token is first flagged
 * invalidated, saved to the credentials store for the manager's type and reported through
 * onInvalidateToken. The handler then builds a replacement request, and that request's response
 * replaces the 403. When the handler returns null, the 403 is returned as it is.
 */
package com.gartetra.asw.consumer2.network.network.auth

import com.gartetra.asw.consumer2.network.extension.isExpired
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.network.ApiManagerType
import com.gartetra.asw.consumer2.network.network.OAuthManager
import com.gartetra.asw.consumer2.utils.CredentialsStore
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.closeQuietly

class ForbiddenResponseInterceptor(
    private val oAuthManager: OAuthManager,
    private val authenticationHandler: AuthenticationHandler,
    private val onInvalidateToken: (Token?) -> Unit
) : Interceptor {

    var token: Token? = null

    companion object {
        private val TAG = ForbiddenResponseInterceptor::class.java.simpleName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (response.code == 403) {
            token?.let {
                // An expired token is neither flagged nor saved; the handler is asked for a new
                // request either way.
                if (!it.isExpired()) {
                    token?.tokenInvalidated = true
                    when (oAuthManager.apiManagerType) {
                        ApiManagerType.DEFAULT -> CredentialsStore.saveLoginToken(
                            context = oAuthManager.context,
                            token = token
                        )
                        ApiManagerType.GUEST -> CredentialsStore.saveGuestToken(
                            context = oAuthManager.context,
                            token = token
                        )
                    }
                    onInvalidateToken(token)
                }
            }
            val newRequest =
                authenticationHandler.authenticateRequest(oAuthManager, response.request)

            newRequest?.let {
                try {
                    // OkHttp requires the previous response to be closed before chain.proceed is
                    // called again in the same interceptor.
                    response.closeQuietly()
                } catch (e: Exception) {
                    //se pierde esa respuesta y no se redirige
                }
                // Only one retry is made: the second response is returned whatever its code.
                response = chain.proceed(it)
            }
        }
        return response
    }
}
