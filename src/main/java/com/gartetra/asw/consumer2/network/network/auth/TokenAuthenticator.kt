/*
 * Answers OkHttp's 401 challenges by returning a re-authenticated copy of the rejected request, or
 * null to give up. Before asking the handler, it flags an unexpired held token as invalidated,
 * saves it to the credentials store for the manager's API type and reports it through
 * onInvalidateToken. These are the same steps ForbiddenResponseInterceptor takes for a 403.
 */
package com.gartetra.asw.consumer2.network.network.auth

import com.gartetra.asw.consumer2.network.extension.isExpired
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.network.ApiManagerType
import com.gartetra.asw.consumer2.network.network.OAuthManager
import com.gartetra.asw.consumer2.utils.CredentialsStore
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val oAuthManager: OAuthManager,
    private val authenticationHandler: AuthenticationHandler,
    private val onInvalidateToken: (Token?) -> Unit
) : Authenticator {

    var token: Token? = null

    companion object {
        private val TAG = TokenAuthenticator::class.java.simpleName
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // OkHttp calls this on every 401. The count is of this call's responses so far, so each
        // call has its own: its fourth 401 returns null, so OkHttp stops retrying and hands back
        // the 401.
        if (generateSequence(response) { it.priorResponse }.count() > 3) {
            return null
        }

        // An expired token is neither flagged nor saved; the handler is called in both cases.
        token?.let {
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
        // response.request is the request that drew the 401, so the retry keeps its URL and body
        // and only its Authorization header changes; a null from the handler also ends the
        // retries.
        return authenticationHandler.authenticateRequest(oAuthManager, response.request)
    }
}
