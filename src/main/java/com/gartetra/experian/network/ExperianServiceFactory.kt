/*
 * Builds a new address API client on each call, reading the base URL and auth secret from app
 * config. Each request goes through a logging interceptor, then an interceptor that adds the
 * secret as an auth-token header. Connect, write and read timeouts are each two minutes.
 */
package com.gartetra.experian.network

import com.gartetra.utils.AppConfigs
import com.pelnevan.customer.common.AppConfigKey
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ExperianServiceFactory {

    fun createExperianApi(): ExperianApi {
        val loggingInterceptor = HttpLoggingInterceptor()
        // The secret is read once here and captured by the interceptor lambda, so this client
        // keeps that value for its lifetime.
        val secret = AppConfigs.getConfigValue(AppConfigKey.ApiExperianTokenSecret)
        val client = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor { chain -> attachAuthToken(secret, chain) }
            .connectTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .build()
        val baseUrl = AppConfigs.getConfigValue(AppConfigKey.ExperianBaseUrl)

        val responseModelFactory = GsonConverterFactory.create()
        val factory = Retrofit.Builder()
            .addConverterFactory(responseModelFactory)
            .baseUrl(baseUrl)
            .client(client)
            .build()

        return factory.create(ExperianApi::class.java)
    }

    private fun attachAuthToken(secret: String, chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // header() replaces any auth-token already on the request instead of adding a second one;
        // method and body are carried over unchanged.
        val authenticated = originalRequest.newBuilder()
                .header("auth-token", secret)
                .method(originalRequest.method, originalRequest.body)
            .build()
        return chain.proceed(authenticated)
    }
}
