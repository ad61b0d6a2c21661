package com.selviren.mobile.sdk.core.natives

import android.content.Context
import com.selviren.mobile.sdk.core.webview.WebViewWrapper
import java.lang.ref.WeakReference
import java.net.URL

/**
 * Stores references to the [WebViewWrapper]s that the SDK creates and depends on.
 *
 * @property primaryOwnedWebView List containing [WebViewWrapper]s owned by the SDK
 * @property primaryUnownedWebViews List containing [WebViewWrapper]s not owned by the SDK
 * @property fullscreenWebView [WebViewWrapper] instance used for fullscreen content
 */
internal class WebViewRegistry(
    internal var primaryOwnedWebView: MutableList<WeakReference<WebViewWrapper>> = mutableListOf(),
    internal var primaryUnownedWebViews: MutableList<WeakReference<WebViewWrapper>> = mutableListOf(),
    internal var fullscreenWebView: WeakReference<WebViewWrapper>? = null
) {

    /** Add [WebViewWrapper] to [primaryOwnedWebView] list */
    fun addPrimaryOwnedWebView(webViewWrapper: WebViewWrapper) {
        // Stored weakly, so registering does not keep the wrapper alive; collected entries are
        // never removed from the list.
        primaryOwnedWebView.add(WeakReference(webViewWrapper))
    }

    /** Add [WebViewWrapper] to [primaryUnownedWebViews] list */
    fun addPrimaryUnownedWebView(webViewWrapper: WebViewWrapper) {
        primaryUnownedWebViews.add(WeakReference(webViewWrapper))
    }

    /** True if collection has any [primaryOwnedWebView] instance */
    fun hasPrimaryOwnedWebViews(): Boolean {
        // Counts entries whose references may already be cleared, so true does not guarantee a
        // live WebView.
        return primaryOwnedWebView.isNotEmpty()
    }

    /** True if collection has any [primaryUnownedWebViews] instance */
    fun hasPrimaryUnownedWebViews(): Boolean {
        return primaryUnownedWebViews.isNotEmpty()
    }

    fun getPrimaryOwnedContext(): Context? {
        return if (primaryOwnedWebView.size > 0) {
            // Only the first registered entry is consulted; if it was collected the result is null
            // even when later entries are live.
            val webViewWrapper1 = primaryOwnedWebView[0].get()
            val webView1 = webViewWrapper1?.webView
            webView1?.context
        } else {
            null
        }
    }

    fun getPrimaryUnownedContext(): Context? {
        return if (primaryUnownedWebViews.size > 0) {
            // Only the first registered entry is consulted; if it was collected the result is null
            // even when later entries are live.
            val webViewWrapper1 = primaryUnownedWebViews[0].get()
            val webView1 = webViewWrapper1?.webView
            webView1?.context
        } else {
            null
        }
    }

    /** Loads [url] in the WebView of the fullscreen [WebViewWrapper]. */
    fun loadFullscreenUrl(url: URL) {
        // Does nothing when no fullscreen wrapper is set or it was collected; the URL is passed as
        // its toString form.
        fullscreenWebView?.let { fW ->
            fW.get()?.webView?.loadUrl("$url")
        }
    }

    /**
     * Loads the given [url] in the WebView of the fullscreen [WebViewWrapper].
     *
     * @param url The URL of the resource to load.
     */
    fun loadFullscreenUrlString(url: String) {
        // Does nothing when no fullscreen wrapper is set or it was collected; the string is passed
        // to loadUrl unchanged.
        fullscreenWebView?.let { fW ->
            fW.get()?.webView?.loadUrl(url)
        }
    }
}
