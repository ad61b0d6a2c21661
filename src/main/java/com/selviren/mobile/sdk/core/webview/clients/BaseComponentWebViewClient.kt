/*
 * Serves as the common WebView client for component web views, deciding where non-web URLs are
 * opened and reporting finished page loads to the common SDK controller. handleOtherUrlScheme
 * rejects unsafe URLs, then tries an external app, then the SDK sandbox browser, and tracks an
 * analytics event whenever it gives up. The controller is read through WeakReferenceDelegate, so
 * each use goes through a nullable value and is skipped when it is null.
 */
package com.selviren.mobile.sdk.core.webview.clients

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.WebViewPayload
import com.selviren.mobile.sdk.core.di.track
import com.selviren.mobile.sdk.core.di.createAnalyticsEvent
import com.selviren.mobile.sdk.core.log.log
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.findActivity
import com.selviren.mobile.sdk.core.util.platform.openExternalUrl
import com.selviren.mobile.sdk.core.util.platform.UriUtils

/**
 * The base web view client for those who plays a main role in a component
 *
 * @property commonSDKController the common SDK controller
 * @param context the context
 */
internal abstract class BaseComponentWebViewClient(
    commonSDKController: CommonSDKController,
    context: Context
) : CardScanningWebViewClient(commonSDKController, context) {

    val commonSDKController: CommonSDKController? by WeakReferenceDelegate(commonSDKController)

    /**
     * Returns true only when the URL was handed to an external activity or to the sandbox browser;
     * unsafe, null or unopened URLs all give false.
     */
    internal fun handleOtherUrlScheme(
        webView: WebView?,
        url: String?
    ): Boolean {
        // A null URL skips the safety check and falls through to the failure event below.
        if (url != null && !UriUtils.isUrlSafe(url)) {
            val message = "BaseComponentWebViewClient.handleOtherUrlSchema(): URL \"$url\" is unsafe"
            log(6, message, this@BaseComponentWebViewClient, null)
            AnalyticsEvent.create(
                "movingFullscreenRejectedUnsecureUrl",
                message
            ).apply {
                add("url" to url)
                // The web view type comes from the wrapper the web view manager holds for this
                // view; any null link in the chain leaves it null.
                val webViewType = webView?.let { this@BaseComponentWebViewClient.commonSDKController?.webViewManager?.getWrapper(it)?.getRole()?.getType() }
                setPayload(WebViewPayload.create(webView, webViewType))
            }.also {
                this@BaseComponentWebViewClient.track(it)
            }
            return false
        }

        if (url != null) {
            // openExternalUrl gets the two event names for its own failure cases; only when it
            // returns false is the sandbox browser tried, and only if the web view resolves to an
            // activity.
            if (context.openExternalUrl(
                    this@BaseComponentWebViewClient,
                    url,
                    null,
                    webView,
                    "externalActivityNotFound",
                    "fullscreenLoadUriSyntaxException",
                    null
                )
            ) {
                return true
            } else {
                // Using SDK WebView to open the url
                webView?.findActivity()?.let { activity ->
                    if (sandboxBrowserController?.openUrl(
                            activity,
                            url,
                            true
                        ) == true
                    ) {
                        return true
                    }
                }
            }
        }

        // Analytics event
        val message = "Failed to resolve $url when overriding fullscreen url loading"
        AnalyticsEvent.create(
            "failedToResolveFullscreenUrl",
            message
        ).also {
            track(it)
        }

        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        commonSDKController?.apply {
            // view is force-unwrapped, so a null view throws here whenever the controller is still
            // present.
            track(createAnalyticsEvent(Analytics.Event.NEW_PAGE_WILL_LOAD).view(view!!))
            webViewManager.onPageFinished(view)
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Only the debug manager is looked up; the request is left to the superclass
        debugManager
        return super.shouldInterceptRequest(view, request)
    }

}
