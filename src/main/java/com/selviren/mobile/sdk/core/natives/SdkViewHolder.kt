package com.selviren.mobile.sdk.core.natives

import android.view.ViewGroup
import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * This class is used as a container from which the sdkViewRef and webViewRef can be used in the SDK's business logics.
 * Some attributes on SDK views can be set after the entire view is loaded and ready. Technically this can happen when
 * the view no longer exists. To provide a mechanism for reaching the view instance from the business logics, the
 * controller is wrapped in this holder and used in transactions.
 */
internal abstract class SdkViewHolder(
    /** WeakReference to the sdkView. */
    val sdkViewRef: WeakReference<ViewGroup>?,
    /** WeakReference to the webView. */
    val webViewRef: WeakReference<WebView>?
) {

    /** SDK view instance that will change according to the product */
    abstract val sdkView: ViewGroup?

    /** WebView instance that will change according to the product */
    val webView: WebView?
        get() {
            // Null when no reference was given or the WebView was collected; read it each time
            // rather than keeping the result.
            return webViewRef?.get()
        }
}
