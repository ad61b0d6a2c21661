package com.valvilio.attribution.sdk.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valvilio.attribution.sdk.CustomDateAdapter
import java.util.Date
import okhttp3.OkHttpClient

/**
 * The HTTP client and JSON mapper that [RAdApi] builds its Retrofit from.
 */
internal object NetworkConfig {

    val httpClient: OkHttpClient = OkHttpClient()

    val moshi: Moshi = Moshi.Builder()
        .add(Date::class.java, CustomDateAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()
}
