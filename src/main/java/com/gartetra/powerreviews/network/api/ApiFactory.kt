/*
 * Builds the Retrofit PowerReviewsApi for one base URL, using the HTTP client from
 * PowerReviewsApiClient and, optionally, Gson for JSON bodies.
 */
package com.gartetra.powerreviews.network.api

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ApiFactory {

    /**
     * Retrofit rejects a baseUrl whose path does not end in a slash. Gson is registered only when
     * withGson is true, and it is the converter that maps the JSON bodies to the model classes.
     */
    fun createApi(
        withGson: Boolean = true,
        baseUrl: String
    ): PowerReviewsApi = Retrofit
        .Builder()
        .baseUrl(baseUrl)
        .apply {
            if (withGson) {
                addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            }
        }
        .client(createHttpClient())
        .build()
        .create(PowerReviewsApi::class.java)

    fun createHttpClient() = PowerReviewsApiClient().buildClient()
}
