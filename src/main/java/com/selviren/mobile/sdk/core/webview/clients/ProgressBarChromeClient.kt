/*
 * Mirrors WebView page-load progress onto a ProgressBar held through WeakReferenceDelegate, and
 * does nothing when that reference yields null.
 */
package com.selviren.mobile.sdk.core.webview.clients

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

internal class ProgressBarChromeClient(progressBar: ProgressBar?) : WebChromeClient() {

    val progressBar: ProgressBar? by WeakReferenceDelegate(progressBar)

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressBar?.progress = newProgress
    }
}
