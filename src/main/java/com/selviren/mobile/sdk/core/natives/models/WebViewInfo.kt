package com.selviren.mobile.sdk.core.natives.models

import android.webkit.JavascriptInterface

/**
 * The string is fixed at construction, so every JavaScript call returns the same value, including
 * null.
 */
internal class WebViewInfo(val info: String?) {

    // Exposed to the page's JavaScript
    @JavascriptInterface
    fun getWebViewInfo(): String? {
        return info
    }
}
