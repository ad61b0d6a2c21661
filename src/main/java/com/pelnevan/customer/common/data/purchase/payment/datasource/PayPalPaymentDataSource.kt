/*
 * Hands out a WebView client for a PayPal checkout page and, when a finished page's URL contains a
 * callback path read from configuration, asks the order repository to refresh the payment status
 * in the background. prepareUrl has to run before the client can match anything, because it stores
 * the callback path in a field that the inner client reads.
 */
package com.pelnevan.customer.common.data.purchase.payment.datasource

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class PayPalPaymentDataSource constructor(
    private val configRepository: ConfigRepository,
    private val orderRepository: OrderRepository,
) {
    private val paymentStatus = MutableStateFlow(false)
    private var callbackUrl: String? = null

    fun createWebViewClient(): WebViewClient = PayPalWebViewClient()
    suspend fun prepareUrl(url: String, testMode: Boolean): String {
        if (callbackUrl == null) {
            // The lookup runs only while the field is null, so once a value is stored, every later
            // call reuses it.
            callbackUrl = configRepository.getString(AppConfigKey.PayPalCallbackPath)
        }
        // The URL is passed back unchanged.
        return url
    }

    inner class PayPalWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // The compare-and-set loop retries until the swap succeeds, so the flag ends up true
            // whatever value it held before.
            var prevValue: Boolean
            do {
                prevValue = paymentStatus.value
            } while (!paymentStatus.compareAndSet(prevValue, true))
        }

        override fun onPageFinished(view: WebView, url: String) {
            var prevValue: Boolean
            do {
                prevValue = paymentStatus.value
            } while (!paymentStatus.compareAndSet(prevValue, true))

            // The match is a substring test, so a URL that carries the callback path anywhere,
            // including inside a query, triggers the refresh.
            callbackUrl?.let {
                if (url.contains(it)) {
                    Timber.tag(LOG_TAG).d("requestPaymentStatus")
                    // Because the job is launched on GlobalScope, it is not cancelled when the
                    // WebView or its screen goes away.
                    GlobalScope.launchSafe {
                        orderRepository.refreshPaymentStatus(false)
                    }
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "#PAY"
    }
}
