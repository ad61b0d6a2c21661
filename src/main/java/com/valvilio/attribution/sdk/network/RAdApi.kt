package com.valvilio.attribution.sdk.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * RAd Api Service initializer
 * This components is responsible for initializing retrofit components.
 *
 * Should be used to in order to fetch a [AttributionService] instance for network operations.
 */
internal object RAdApi {
    private lateinit var retrofit: Retrofit

    /**
     * Initializes the API with an [endpointUrl].
     */
    fun initialize(endpointUrl: String) {
        // initialize must run before retrofitService is first read, or the lateinit access throws
        // UninitializedPropertyAccessException.
        retrofit = Retrofit.Builder()
            .baseUrl(endpointUrl)
            .client(NetworkConfig.httpClient)
            .addConverterFactory(MoshiConverterFactory.create(NetworkConfig.moshi))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    /**
     * Built once from the retrofit present at first access; later initialize calls don't change
     * it.
     */
    val retrofitService: AttributionService by lazy {
        retrofit.create(AttributionService::class.java)
    }
}
