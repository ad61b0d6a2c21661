/*
 * Routes URL loads in payment views: both shouldOverrideUrlLoading overloads pass the URL to
 * handleWebUrl. http and https URLs matching Patterns.WEB_URL open in the sandbox browser from the
 * payment view's activity; file URLs and unmatched http(s) URLs return false; every other scheme
 * is tracked and passed to handleOtherUrlScheme.
 */
package com.selviren.mobile.sdk.core.webview.clients.payments

import android.annotation.TargetApi
import android.os.Build
import android.util.Patterns
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.selviren.mobile.sdk.bridge.PaymentViewAbstraction
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.di.track
import com.selviren.mobile.sdk.core.log.log
import com.selviren.mobile.sdk.core.util.platform.findActivity
import com.selviren.mobile.sdk.core.webview.clients.BaseComponentWebViewClient

/**
 * [WebViewClient] implementation for web views running inside payment views.
 *
 * @param paymentView the [PaymentViewAbstraction].
 */
internal class PaymentsWebViewClient(
    commonSDKController: CommonSDKController,
    private val paymentView: PaymentViewAbstraction
) : BaseComponentWebViewClient(commonSDKController, paymentView.context) {

    private fun handleWebUrl(webView: WebView?, url: String?): Boolean {
        val handlePatternUrl = (url?.startsWith("http://", false) ?: false) || (url?.startsWith("https://", false) ?: false)
        if (handlePatternUrl) {
            url?.let {
                if (Patterns.WEB_URL.matcher(it).matches()) {
                    try {
                        // With no activity for the payment view the method returns false, leaving
                        // the load to the WebView.
                        val activity = paymentView.findActivity() ?: return false
                        // Open in-app browser tabs
                        if (sandboxBrowserController?.openUrl(
                                activity,
                                it,
                                true
                            ) == true
                        ) {
                            return true
                        }
                    } catch (throwable: Throwable) {
                        // Any throwable from the lookup or the browser is logged and the method
                        // falls through to false.
                        log(6, "Failed to load custom tabs intent for url $url, exception: ${throwable.message}", this, null)
                    }
                }
            }
        } else {
            // Strict local file:// url is still permitted
            if (url?.startsWith("file://", false) == true) {
                // Handled below
            } else {
                // Only a null URL or a scheme other than http, https and file reaches this event;
                // a null URL is recorded as not-available.
                AnalyticsEvent.create(
                    "failedToVerifyUrlForInternalBrowser",
                    "Failed to verify the provided url that was loaded in PaymentsWebView with Patterns.WEB_URL.matcher()"
                ).view(paymentView).apply {
                    addAll(mapOf("url" to (url ?: "not-available")))
                }.also {
                    track(it)
                }
                return handleOtherUrlScheme(webView, url)
            }
        }
        return false
    }

    /**
     * Both overloads share handleWebUrl so every API level routes URLs the same way; a null
     * request yields a null URL.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        return handleWebUrl(view, url)
    }

    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleWebUrl(view, url)
    }

}
