/*
 * Builds the Retrofit SwogoApi for a base URL, using the HTTP client from SwogoApiClient and, by
 * default, a Gson converter for JSON bodies.
 */
package com.gartetra.swogo.network.api

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiFactory {
    fun createApi(
        useGson: Boolean = true,
        ENDPOINT: String
    ): SwogoApi {

        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(ENDPOINT)
            .client(createHttpClient())

        // SwogoApi returns a map of model lists, which needs a converter such as Gson to decode.
        if (useGson) {
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        }

        return retrofitBuilder.build().create(SwogoApi::class.java)
    }

    fun createHttpClient(): OkHttpClient {
        return SwogoApiClient().buildClient()
    }

}
