/*
 * Adds the headers that the optional provider returns for the request's URL and method to every
 * outgoing request; a null provider or a null map sends the request unchanged.
 */
package com.gartetra.asw.consumer2.network.network.auth

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val headersProvider: ((url: String, method: String) -> Map<String, String>?)?) :
    Interceptor {

    companion object {
        private val TAG = HeaderInterceptor::class.java.simpleName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder().apply {
            headersProvider?.invoke(chain.request().url.toString(), chain.request().method)
                ?.map {
                    // addHeader appends, so a name already on the request ends up carrying both
                    // values.
                    addHeader(it.key, it.value)
                }
        }.build()
        return chain.proceed(newRequest)
    }
}
