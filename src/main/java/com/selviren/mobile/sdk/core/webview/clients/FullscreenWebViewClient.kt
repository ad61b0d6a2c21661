/*
 * Extends the card-scanning client with fullscreen URL handling, page-finish notification and
 * request inspection. shouldOverrideFullscreenUrl first offers the URL to an external app through
 * openUrlWithFallback. It then asks the CommonSDKController, passing the Activity found by
 * unwrapping the context. It returns true only when one of these takes the URL, and otherwise logs
 * a failure event. onPageFinished forwards each finished page to the controller, and
 * shouldInterceptRequest lets the debug manager see each request before the base class handles it.
 */
package com.selviren.mobile.sdk.core.webview.clients

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.di.createTaggedBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.intent.openUrlWithFallback

/**
 * WebViewClient is for WebViews that will be in fullscreen.
 * CardScanWebViewClient enables support for card scanning.
 * FullscreenWebViewClient enables general-purpose overrides which are needed for fullscreen WebViews.
 */
internal abstract class FullscreenWebViewClient(
    commonSDKController: CommonSDKController,
    context: Context
) : CardScanWebViewClient(commonSDKController, context) {

    /**
     * Held through WeakReferenceDelegate and nullable, so every use goes through a safe call and
     * is skipped when it yields null.
     */
    val commonSDKController: CommonSDKController? by WeakReferenceDelegate(
        commonSDKController
    )

    /**
     * Ensures URLs compatible to be resolved by native SDKs can open automatically.
     */
    fun shouldOverrideFullscreenUrl(
        view: WebView?,
        url: String?
    ): Boolean {
        val eventType = "failedToResolveFullscreenUrl"
        val eventMessage = "Failed to resolve $url when overriding fullscreen url loading"

        // A null URL skips both handlers and falls through to the failure event and false.
        if (url != null) {
            val isExternalApp = context.openUrlWithFallback(
                this,
                url,
                null,
                view,
                "externalActivityNotFound",
                "fullscreenLoadUriSyntaxException"
            )
            // True means an external app took the URL, so the WebView does not load it.
            if (isExternalApp) {

                return true
            } else {
                // Unwrap the context until the owning activity is found
                var currentContext: Context = context
                var ownerActivity: Activity? = null
                // The walk stops at the first Activity, at a wrapper whose base context is itself,
                // or at a context that is not a ContextWrapper. In the last two cases
                // ownerActivity stays null.
                while (currentContext is ContextWrapper) {
                    if (currentContext is Activity) {
                        ownerActivity = currentContext
                        break
                    }
                    if (currentContext == currentContext.baseContext) {
                        break
                    }
                    currentContext = currentContext.baseContext
                }
                if (ownerActivity != null) {
                    // A missing controller counts as not overriding.
                    val shouldOverrideUrl =
                        commonSDKController?.shouldOverrideUrl(ownerActivity, url) ?: false
                    if (shouldOverrideUrl) {
                        return true
                    }
                }
            }
        }
        // Reached whenever the URL is not taken, including when no Activity was found.
        logEvent(
            createTaggedBuilder(eventType, eventMessage)
        )
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Runs after the base class has handled the finished page.
        commonSDKController?.notifyNewPageWillLoad(view!!)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The debug manager sees the request before the base class returns its response.
        debugManager?.interceptRequest(request)

        return super.shouldInterceptRequest(view, request)
    }
}
