package com.gartetra.aswatson.fragrancefinder.network.repository

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Gestiona la renovación del token de acceso ante un `401`.
 *
 * Implementa las dos interfaces de OkHttp:
 * - [Interceptor] añade el header `Authorization: Bearer …` a cada request.
 * - [Authenticator] se invoca justo después de un `401` y reemplaza el token.
 */
internal class RepositoryAuthenticator(private val repository: FragranceFinderRepository) : Authenticator, Interceptor {

    companion object {
        private const val TAG = "FragrancesAuthenticator"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
        // Without a token the request goes out with no Authorization header, and the resulting 401
        // reaches authenticate.
        repository.token?.accessToken?.let {
            newRequest.addHeader("Authorization", "Bearer $it")
        }
        return chain.proceed(newRequest.build())
    }

    override fun authenticate(route: Route?, response: Response): Request {
        Log.d(TAG, "authenticate ${response.request}")
        // runBlocking holds the OkHttp thread until the new token arrives; setting it also stores it.
        val newToken = runBlocking {
            repository.requestToken().body()
        } ?: throw IOException("Token request returned no token")
        repository.token = newToken
        // header() replaces the Authorization set by intercept rather than adding a second one.
        return response.request.newBuilder().header("Authorization", "Bearer ${repository.token?.accessToken}").build()
    }
}
