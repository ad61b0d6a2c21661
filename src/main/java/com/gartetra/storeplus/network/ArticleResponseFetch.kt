/*
 * Downloads JSON from a URL with a new OkHttp client, traced through Firebase Performance, and
 * parses it into an SPArticleResponse, returning null when the URL is empty or anything fails.
 */
package com.gartetra.storeplus.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.gartetra.storeplus.network.model.SPArticleResponse
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

internal suspend fun fetchArticleResponse(url: String): SPArticleResponse? {
    // An empty URL skips the request entirely.
    if (url.isEmpty()) return null

    var sendRequest: SPArticleResponse? = null

    // A fresh client is built on every call, with all three timeouts set to 30 seconds.
    OkHttpClient.Builder().apply {
        connectTimeout(30, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
    }.build().let { client ->
        Request.Builder()
            .url(url)
            .build()
            .let { request ->
                try {
                    // A missing body passes null to Gson, which then returns null.
                    FirebasePerfOkHttpClient.execute(client.newCall(request))
                        .body
                        ?.string().let { result ->
                            sendRequest = Gson().fromJson(
                                result,
                                SPArticleResponse::class.java
                            )
                        }
                } catch (e: Exception) {
                    // Any exception leaves the result null.
                    e.printStackTrace()
                }
            }
    }
    Timber.d(sendRequest.toString())
    return sendRequest
}
