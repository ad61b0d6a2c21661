/*
 * Obtains OAuth tokens for guests and logged-in users through a Retrofit token service. A stored
 * token is reused while it is still valid; otherwise a blocking network call is made. The
 * constructor builds a service registry that holds only the token service, wrapped by a callback
 * interceptor, a header interceptor and any custom network interceptors, and reconfigure rebuilds
 * that registry with new client settings. Each token method runs on a dispatcher limited to one
 * task at a time, reads the stored token, and either wraps it in a successful Response or calls
 * the service. Bodies from successful network responses are passed to the optional callbacks.
 */
package com.gartetra.asw.consumer2.network.network

import android.content.Context
import com.gartetra.asw.consumer2.network.extension.isExpired
import com.gartetra.asw.consumer2.network.extension.isExpiredGuestToken
import com.gartetra.asw.consumer2.network.extension.isExpiredUserToken
import com.gartetra.asw.consumer2.network.extension.isGuestToken
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.network.auth.HeaderInterceptor
import com.gartetra.asw.consumer2.network.network.calls.CallbackInterceptor
import com.gartetra.asw.consumer2.network.network.calls.callNetworkBlocking
import com.gartetra.asw.consumer2.network.network.ext.getAccessToken
import com.gartetra.asw.consumer2.network.network.ext.getRefreshToken
import com.gartetra.asw.consumer2.network.network.services.ServiceFactory
import com.gartetra.asw.consumer2.network.network.services.ServiceRegistry
import com.gartetra.asw.consumer2.network.network.services.ServiceTypes
import com.gartetra.asw.consumer2.network.services.TokenService
import com.gartetra.asw.consumer2.utils.Credentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response

/**
 * baseSiteId, clientId and clientSecret are vars so that reconfigure can replace them, and each
 * later token request sends the current values.
 */
class OAuthManager(
    baseUrl: String,
    private var baseSiteId: String,
    private var clientId: String,
    private var clientSecret: String,
    private val onTokenReceived: ((Token?) -> Unit)? = null,
    private val onCredentialsReceived: ((Credentials) -> Unit)? = null,
    val encryptedKey: String,
    val context: Context,
    val apiManagerType: ApiManagerType,
    private val customNetworkInterceptors: List<Interceptor> = listOf(),
    callback: ApiRequestCallback? = null,
    headersProvider: HeadersProvider? = null,
) {
    private lateinit var apiContainer: ServiceRegistry
    /**
     * With a parallelism of one, the token methods never run concurrently here, so a stored-token
     * check and the fetch that follows it cannot interleave with another call. The blocking
     * execute() also stays off the caller's thread.
     */
    private val dispatcher = Dispatchers.Default.limitedParallelism(1)
    private val callbackInterceptor: CallbackInterceptor = CallbackInterceptor(callback)
    private val headerInterceptor: HeaderInterceptor = HeaderInterceptor(headersProvider)

    init {
        // This runs at construction, so apiContainer is assigned before any token method can read
        // it through getOAuthService.
        createServices(baseUrl, customNetworkInterceptors)
    }

    private fun createServices(baseUrl: String, networkInterceptors: List<Interceptor>) {
        val callInterceptors: (OkHttpClient.Builder) -> Unit = { builder: OkHttpClient.Builder ->
            with(builder) {
                // OkHttp runs application interceptors in the order added, so callbackInterceptor sees each
                // request before headerInterceptor adds headers, and sees each response last.
                addInterceptor(callbackInterceptor)
                addInterceptor(headerInterceptor)
            }
        }

        // This replaces the whole registry, so only lookups made after a reconfigure see the new
        // base URL. The same callback and header interceptor instances are added again.
        apiContainer =
            ServiceFactory.createServices(
                baseUrl,
                listOf(ServiceTypes.tokenService),
                callInterceptors,
                customNetworkInterceptors = networkInterceptors
            )
    }

    /**
     * The registry is built with only the token service type, so this lookup and cast always
     * target that entry.
     */
    private fun getOAuthService(): TokenService {
        return apiContainer.services[ServiceTypes.tokenService] as TokenService
    }

    suspend fun getGuestToken(forceRefresh: Boolean = false): ApiResponseWrapper<Token?> =
        withContext(dispatcher) {

            val currentToken = getAccessToken()

            // The stored token is reused only if it exists, is not an expired guest token, and no
            // refresh is forced. For example, forceRefresh = true always reaches the network.
            if (currentToken != null && !currentToken.isExpiredGuestToken() && !forceRefresh)
                return@withContext ApiResponseWrapper<Token?>().apply { response = Response.success(currentToken) }

            // On a successful HTTP response, the body (possibly null) goes to onTokenReceived
            // before callNetworkBlocking wraps the response. Failed responses skip the callback.
            callNetworkBlocking<Token?> {
                getOAuthService()
                    .getGuestToken(
                        clientId = clientId,
                        clientSecret = clientSecret,
                        baseSiteId = baseSiteId,
                    )
                    .execute()
                    .also { if (it.isSuccessful) onTokenReceived?.invoke(it.body()) }
            }

        }

    suspend fun getLoggedUserToken(
        username: String,
        password: String,
        forceRefresh: Boolean = false
    ): ApiResponseWrapper<Token?> = withContext(dispatcher) {
        val currentToken = getRefreshToken()

            // Unlike the guest path, a stored token counts here only if it is unexpired and not a
            // guest token, so a stored guest token always leads to a login request.
            if (currentToken != null && !currentToken.isExpired() && !currentToken.isGuestToken() && !forceRefresh)
                // This returns the result of a second getRefreshToken() read rather than
                // currentToken.
                return@withContext ApiResponseWrapper<Token?>().apply { response = Response.success(getRefreshToken()) }

            callNetworkBlocking<Token?> {
                getOAuthService()
                    .getLoggedUserToken(
                        clientId = clientId,
                        clientSecret = clientSecret,
                        username = username,
                        password = password,
                        baseSiteId = baseSiteId,
                    )
                    .execute()
                    .also {
                        // Credentials are reported before the token, and only on success, so a
                        // rejected login never reaches onCredentialsReceived.
                        if (it.isSuccessful) {
                            onCredentialsReceived?.invoke(
                                Credentials(
                                    username = username,
                                    password = password
                                )
                            )
                            onTokenReceived?.invoke(it.body())
                        }
                    }
            }
        }

    suspend fun getRefreshToken(
        refreshToken: String,
        forceRefresh: Boolean = false
    ): ApiResponseWrapper<Token?> = withContext(dispatcher) {
        val currentToken = getRefreshToken()
        // The network is called only for a stored expired user token or a forced refresh. With no
        // stored token, the comparison is false, so the method returns a success wrapping whatever
        // getRefreshToken() reads again.
        if (currentToken?.isExpiredUserToken() == true
            || forceRefresh) {
            callNetworkBlocking<Token?> {
                getOAuthService()
                    .getRefreshToken(
                        clientId = clientId,
                        clientSecret = clientSecret,
                        refreshToken = refreshToken,
                        baseSiteId = baseSiteId,
                    )
                    .execute()
                    .also { if (it.isSuccessful) onTokenReceived?.invoke(it.body()) }
            }
        } else ApiResponseWrapper<Token?>().apply { response = Response.success(getRefreshToken()) }
    }

    /**
     * A call already holding the previous service object keeps using it. Only later
     * getOAuthService lookups see the rebuilt registry.
     */
    fun reconfigure(baseUrl: String, baseSiteId: String, clientId: String, clientSecret: String) {
        this.baseSiteId = baseSiteId
        this.clientId = clientId
        this.clientSecret = clientSecret

        createServices(baseUrl, customNetworkInterceptors)
    }
}
