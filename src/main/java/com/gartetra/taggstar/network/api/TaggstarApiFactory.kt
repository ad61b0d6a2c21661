/*
 * Builds a TaggstarApi with Retrofit on the given endpoint, using the OkHttp client from
 * TaggstarApiClient and, by default, a Gson converter for the map bodies and TaggstarResult
 * responses.
 */
package com.gartetra.taggstar.network.api

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class TaggstarApiFactory() {

    fun createApi(useGson: Boolean = true, endpoint: String): TaggstarApi {
        return with(
                Retrofit.Builder()
                        .baseUrl(endpoint)
                        .client(createHttpClient())
        ) {
            // Without a converter Retrofit cannot serialize the Map body or parse TaggstarResult,
            // so calls fail.
            if (useGson) {
                addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            }
            this
        }.build()
                .create(TaggstarApi::class.java)
    }

    fun createHttpClient(): OkHttpClient {
        return TaggstarApiClient().buildClient()
    }
}
