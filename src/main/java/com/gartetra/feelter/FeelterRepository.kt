package com.gartetra.feelter

import com.gartetra.feelter.network.FeelterParser
import com.gartetra.feelter.network.FeelterService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Fetches the Feelter reviews of one product from the review API at baseUrl (must end in '/').
 */
class FeelterRepository(baseUrl: String) {

    val client: Lazy<Retrofit> = lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .build()
    }

    val translationService: FeelterService by lazy { client.value.create(FeelterService::class.java) }

    val parser = FeelterParser()

    /**
     * Returns FeelterSuccess with the product's reviews, or Failure when the call or the parsing
     * fails.
     */
    suspend fun fetchItems(authorization: String, query: String, name: String): Any? =
        fetchResult(this, query, authorization, name)
}
