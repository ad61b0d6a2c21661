/*
 * Builds an OkHttpClient with a network interceptor that logs each request and response at BASIC
 * level, and with 30-second connect, read and write timeouts. provideOkHttpClient runs the private
 * builder method afresh on every call, so each call returns a separate client with its own
 * connection pool and dispatcher.
 */
package com.gartetra.socialwall.data.network

import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import okhttp3.logging.HttpLoggingInterceptor

internal class BaseOKHttpClient {
    private fun createOkHttpClientBuilder(): OkHttpClient.Builder {
        val okHttpBuilder = OkHttpClient.Builder()
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        okHttpBuilder.addNetworkInterceptor(logging)

        okHttpBuilder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        return okHttpBuilder
    }

    fun provideOkHttpClient(): OkHttpClient {
        return createOkHttpClientBuilder().build()
    }

    companion object {
        private const val TIMEOUT = 30L
    }
}
