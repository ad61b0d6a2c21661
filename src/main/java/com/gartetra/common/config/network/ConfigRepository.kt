/*
 * Builds one Retrofit service for ConfigInterface as soon as a ConfigRepository is constructed, on
 * an OkHttp client with optional body logging and fixed timeouts. Because getConfig takes its
 * address through @Url, an absolute URL replaces the base URL set here.
 */
package com.gartetra.common.config.network

import android.util.Log
import com.google.gson.GsonBuilder
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * We build the request layer. We initialize the interceptors and api service.
 *
 */
public class ConfigRepository internal constructor() {
    /**
     * Initialized eagerly, so every ConfigRepository instance builds its own client and service.
     */
    public val service = getApiService()

    private fun createOkHttpClientBuilder(): OkHttpClient.Builder {
        val clientBuilder = OkHttpClient.Builder()
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)

        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // Request and response bodies are logged only when the ConfigRepository tag is loggable at
        // DEBUG; otherwise logging is off.
        httpLoggingInterceptor.setLevel(
            if (Log.isLoggable("ConfigRepository", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        )
        clientBuilder.interceptors().add(httpLoggingInterceptor)
        // Connecting gives up after 30 seconds, while reads and writes each allow 60.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        clientBuilder.readTimeout(60, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS)
        return clientBuilder
    }

    private fun getApiService(): ConfigInterface {
        val clientBuilder = createOkHttpClientBuilder()
        val builder = Retrofit.Builder().baseUrl("https://www.config-service.example/")
            .client(clientBuilder.build())
        // Gson maps the JSON body onto ConfigResponse.
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        val retrofit = builder.build()
        return retrofit.create(ConfigInterface::class.java)
    }
}
