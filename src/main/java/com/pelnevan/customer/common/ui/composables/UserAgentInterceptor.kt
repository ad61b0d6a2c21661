/*
 * Adds a user-agent header to each request passing through OkHttp when a value is given; a null
 * value leaves requests unchanged.
 */
package com.pelnevan.customer.common.ui.composables

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgent: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val requestWithUserAgent = originalRequest.newBuilder()
            .apply {
                if (userAgent != null) {
                    // header() replaces any existing user-agent value instead of adding a second
                    // one.
                    header("user-agent", userAgent)
                }
            }
            .build()

        return chain.proceed(requestWithUserAgent);
    }
}
