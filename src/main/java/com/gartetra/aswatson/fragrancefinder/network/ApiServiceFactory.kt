/*
 * Builds Retrofit service proxies for one base URL. Each proxy gets its own OkHttp client,
 * timeouts and Gson converter, and each caller chooses whether the shared interceptor and
 * authenticator are attached.
 */
package com.gartetra.aswatson.fragrancefinder.network

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceFactory(
  private val apiBaseUrl: String,
  private val interceptor: Interceptor,
  private val authenticator: Authenticator
) {

  // A fresh builder on every access
  val retrofitBuilder: Retrofit.Builder
    get() = Retrofit.Builder().apply {
      baseUrl(apiBaseUrl)
    }

  /**
   * A new client and Retrofit instance are built on every call, so the noAuth choice applies only
   * to the service returned here.
   */
  fun <Api> createService(noAuth: Boolean, serviceClass: Class<Api>): Api {

    // OkHttp builder for client configuration
    val clientBuilder = OkHttpClient.Builder()

    val globalTimeout: Long = 60
    clientBuilder
      .connectTimeout(30, TimeUnit.SECONDS)
      .writeTimeout(globalTimeout, TimeUnit.SECONDS)
      .readTimeout(globalTimeout, TimeUnit.SECONDS)

    // With noAuth true, requests from this service go out without the interceptor and
    // authenticator.
    if (!noAuth) {
      clientBuilder
        .addInterceptor(interceptor)
      clientBuilder
        .authenticator(authenticator)
    }

    val gson = GsonBuilder()
      .setDateFormat("yyyy-MM-dd HH:mm:ss.SSS ZZZ")
      .create()

    return retrofitBuilder
      .addConverterFactory(GsonConverterFactory.create(gson))
      .client(clientBuilder.build())
      .build()
      .create(serviceClass)
  }

}
