/*
 * Obtains a fingerprint string by loading a page in a JavaScript-enabled WebView and waiting for
 * the page to call postMessage on the object exposed as "finger". init creates the WebView on the
 * main dispatcher, and fetchFingerprint's load runs on that same scope, so it is queued after
 * creation. The caller is resumed by the page's message or by a 200-second timeout, whichever
 * comes first.
 */
package com.valvilio.attribution.sdk.network

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FingerprintFetcher(private val context: Context) {

    private val url = "https://click.tracker.example/fingerprint"

    private lateinit var webView: WebView

    private val job = Job()
    private val mainScope = CoroutineScope(job + Dispatchers.Main)
    private val defaultScope = CoroutineScope(job + Dispatchers.Default)
    init {

        mainScope.launch {
            webView = WebView(context)
            webView.apply {
                settings.javaScriptEnabled = true
            }
        }
    }

    suspend fun fetchFingerprint(): String =
        suspendCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            var timeoutJob: Job? = null
            val loadJob = mainScope.launch {
                webView.addJavascriptInterface(
                    object {
                        @JavascriptInterface
                        fun postMessage(message: String?) {
                            Log.d(TAG, "postMessage() = $message")
                            // The bridge method runs on a WebView background thread while the
                            // timeout runs on Default; compareAndSet lets only the first of them
                            // resume, because a second resume would throw IllegalStateException.
                            if (!resumed.compareAndSet(false, true)) return
                            timeoutJob?.cancel()
                            continuation.resume(
                                if (message == null) {
                                    ""
                                } else {
                                    message
                                }
                            )
                        }
                    },
                    "finger"
                )
                webView.loadUrl(url)
            }

            timeoutJob = defaultScope.launch {
                // 200000 ms is 200 seconds; after that the load coroutine is cancelled and, if no
                // message has arrived, the caller receives an empty string.
                delay(200000L)
                loadJob.cancel()
                if (resumed.compareAndSet(false, true)) {
                    Log.d(TAG, "200000ms timeout reached, return empty fingerPrint")
                    continuation.resume("")
                }
            }
        }

    companion object {
        private val TAG = FingerprintFetcher::class.java.simpleName
    }
}
