/*
 * Provides the SDK's base WebViewClient, which turns WebView load errors and renderer loss into
 * analytics events tagged with the WebView. Load-error events also carry the request payload, and
 * renderer loss is additionally logged as fatal.
 */
package com.selviren.mobile.sdk.core.webview.clients

import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selviren.mobile.sdk.payload.WebResourceRequestPayload
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createTaggedBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.log.logFatal
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * WebViewClient with general-purpose overrides for the SDK's WebViews.
 */
internal abstract class SdkWebViewClient(parentComponent: SdkComponent?) :
    WebViewClient(), SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // The error code and description are read only on API 23 and above; older devices log a
        // generic message.
        logEvent(
            createTaggedBuilder("webViewReceivedError",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    "WebViewClient received an error: code: ${error?.errorCode}, description: ${error?.description}"
                } else {
                    "WebViewClient received an error"
                }
            )
                .webView(view)
                .payload(WebResourceRequestPayload.create(request))
        )
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // didCrash and rendererPriorityAtExit are read only on API 26 and above; below that, only
        // a generic message is built.
        val message: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            "WebViewClient received render process gone: didCrash: ${detail?.didCrash()}, rendererPriorityAtExit: ${detail?.rendererPriorityAtExit()}"
        } else {
            "WebViewClient received render process gone"
        }
        logFatal(
            message
        )
        logEvent(
            createTaggedBuilder("webViewRenderProcessFailed", message)
                .webView(view)
        )

        // Returning true tells the WebView framework that the loss was handled, so the app process
        // is not terminated along with the renderer.
        return true
    }

}
