/*
 * Builds the Worldpay checkout URL by adding the callback redirect URLs from configuration as
 * query parameters, and keeps those redirects for a WebView client that watches navigation. When a
 * navigation matches one of them, the client consumes it and launches a redirect payment-status
 * request with the redirect type, the URL's query parameters and the stored test mode. A StateFlow
 * is true while a page loads and false once it finishes. prepareUrl must be called before the
 * client can match, because it sets the shared redirects and testMode.
 */
package com.pelnevan.customer.common.data.purchase.payment.datasource

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.internal.LinkedTreeMap
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.payment.RedirectCallback
import com.pelnevan.customer.common.payment.WorldPay.RedirectType
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class WorldpayPaymentDataSource constructor(
    private val configRepository: ConfigRepository,
    private val orderRepository: OrderRepository,
) {
    private val paymentStatus = MutableStateFlow(false)
    private var testMode: Boolean = false
    private var redirects: List<RedirectCallback> = emptyList()

    fun createWebViewClient(): WebViewClient = WorldpayWebViewClient()

    fun observePaymentStatus(): StateFlow<Boolean> = paymentStatus.asStateFlow()

    suspend fun prepareUrl(url: String, testMode: Boolean): String {
        // The list is filled locally and assigned to the field in one step after the try block, so
        // the client keeps the previous list until then.
        val redirects = mutableListOf<RedirectCallback>()
        this.testMode = testMode
        val preparedUrl = try {
            val uri = Uri.parse(url)
            // Each entry is a Gson map that needs "type", "code" and "url" keys. If the value is
            // null, no callbacks are added.
            val callbackData =
                configRepository.getValue(AppConfigKey.WorldpayCallbacks) as ArrayList<LinkedTreeMap<String, Any>>?
            val queryParameterNames = uri.queryParameterNames
            // The query is cleared so the callback parameters come first, and the original
            // parameters are appended after them.
            val builder: Uri.Builder = uri.buildUpon().clearQuery()

            callbackData?.forEach {
                val type: String = it["type"].toString()
                val code: String = it["code"].toString()
                val callbackUrl: String = it["url"].toString()

                // The type string must match a RedirectType constant name exactly, or valueOf
                // throws.
                redirects.add(RedirectCallback(RedirectType.valueOf(type), callbackUrl))
                // This adds a query pair of the form code=url.
                builder.appendQueryParameter(code, callbackUrl)
            }

            var result: Uri = builder.build()
            // An original parameter is added back only when no callback used the same name, so the
            // configured value wins. Only the first value of a repeated name is kept.
            queryParameterNames?.forEach { param ->
                if (result.getQueryParameter(param) == null) {
                    builder.appendQueryParameter(param, uri.getQueryParameter(param))
                }
            }
            result = builder.build()

            result.toString()
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
            url
        }

        this.redirects = redirects
        return preparedUrl
    }

    inner class WorldpayWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            var prevValue: Boolean
            do {
                prevValue = paymentStatus.value
            } while (!paymentStatus.compareAndSet(prevValue, true))
        }

        /**
         * Resets the loading flag that observePaymentStatus exposes.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            var prevValue: Boolean
            do {
                prevValue = paymentStatus.value
            } while (!paymentStatus.compareAndSet(prevValue, false))
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val url: Uri = request.url

            // A matching callback returns true, so the WebView does not load that URL. Any other
            // URL falls back to the default handling.
            return handleCallback(url) || run {
                Timber.d("Override url $url")
                super.shouldOverrideUrlLoading(view, request)
            }
        }

        /**
         * @return `true` if a matching callback has been found
         */
        fun handleCallback(url: Uri): Boolean {
            val callback = findMatchingCallback(url)
            callback?.let {
                Timber.d("Found callback $callback for url $url")

                GlobalScope.launchSafe {
                    orderRepository.requestRedirectPaymentStatus(callback.type, extractQueryParams(url), testMode)
                }
            }
            return callback != null
        }

        private fun extractQueryParams(uri: Uri): Map<String, String?> {
            // Each parameter name maps to its first value only.
            return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
        }

        fun findMatchingCallback(uri: Uri): RedirectCallback? {
            try {
                var uriScheme: String?
                var uriAuthority: String?
                var uriPath: String?
                var uriFragment: String?
                uri.run {
                    uriScheme = scheme
                    uriAuthority = authority
                    uriPath = path
                    uriFragment = fragment
                }
                return URI(uriScheme, uriAuthority, uriPath, null, uriFragment).toString().let { callbackUrl ->
                    redirects.firstOrNull { it.url.equals(other = callbackUrl, ignoreCase = true) }
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            // Returns null when no redirect matches or when the URI cannot be built.
            return null
        }
    }
}
