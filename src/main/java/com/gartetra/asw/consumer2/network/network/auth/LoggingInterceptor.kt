/*
 * Writes a Crashlytics log line for every request with its method, host and encoded path, then
 * passes the request on unchanged.
 */
package com.gartetra.asw.consumer2.network.network.auth

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {

    companion object {
        private val TAG = LoggingInterceptor::class.java.simpleName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // The scheme, port and query string are not logged.
        firebaseCrashlytics.log("ASWCONSUMER2 API CALL - METHOD: ${chain.request().method} - URL: ${chain.request().url.host}${chain.request().url.encodedPath}")
        return chain.proceed(chain.request())
    }
}
