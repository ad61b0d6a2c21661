/*
 * Creates the Retrofit implementation of ApiInterfaces for a base URL that the caller supplies. It
 * runs over an OkHttpClient configured in the same way as BaseOKHttpClient: BASIC network logging
 * and 30-second timeouts. Each getSocialWallService call builds a new client and a new Retrofit
 * instance, so nothing is shared or cached between calls.
 */
package com.gartetra.socialwall.data.network

import com.google.gson.GsonBuilder

import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class SWApiHandler {

    private fun getOkHttpClient(): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder()
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        okHttpBuilder.addNetworkInterceptor(logging)

        okHttpBuilder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        return okHttpBuilder.build()
    }

    @JvmOverloads
    fun getSocialWallService(withConverter: Boolean = true, baseUrl: String): ApiInterfaces {
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
        builder.client(getOkHttpClient())
        // Retrofit reads ResponseBody results without any converter, so both ApiInterfaces calls
        // work whether or not the Gson converter is added.
        if (withConverter) builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder.build().create(ApiInterfaces::class.java)
    }

    companion object {
        private const val TIMEOUT = 30L
    }
}
