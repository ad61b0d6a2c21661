package com.selviren.mobile.sdk.intent

import android.webkit.ValueCallback
import android.webkit.WebView
import com.selviren.mobile.sdk.core.logging.trace

/**
 * Evaluates JavaScript in the context of the currently displayed page of this Web view.
 * See [android.webkit.WebView.evaluateJavascript].
 */
internal fun WebView.evaluateJavascript(
    script: String,
    valueCallback: ValueCallback<String>? = null
) {
    trace("WebView.evaluateJavascript(script, valueCallback)")
    // Resolves to WebView's own member method, not this extension, because Kotlin prefers members
    // over extensions with the same signature.
    evaluateJavascript(script, valueCallback)
}

/**
 * Is the URL of this WebView null or blank.
 */
@Suppress("unused")
internal val WebView.isUrlEmpty get() = url.isNullOrBlank()
