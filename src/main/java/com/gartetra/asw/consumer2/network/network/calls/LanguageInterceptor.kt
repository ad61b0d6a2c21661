/*
 * Fills in the lang query parameter from the language property when a language is set and the
 * request has no usable value.
 */
package com.gartetra.asw.consumer2.network.network.calls

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds the language parameter to requests lacking it, when a language is set.
 */
class LanguageInterceptor : Interceptor {

    var language: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val language = language ?: return chain.proceed(chain.request())

        val request = chain.request()
        val url = request.url.let { url ->
            val lang = url.queryParameter(QUERY_PARAM)
            // A missing or blank value is replaced, so with language "de" a URL ending "?lang="
            // becomes "?lang=de", while "?lang=fr" is sent unchanged.
            if (lang.isNullOrBlank()) {
                url.newBuilder().setQueryParameter(QUERY_PARAM, language).build()
            } else url
        }
        val newRequest = request.newBuilder().url(url).build()
        return chain.proceed(newRequest)
    }

    companion object {
        private const val QUERY_PARAM = "lang"
        private val TAG = LanguageInterceptor::class.java.simpleName
    }
}
