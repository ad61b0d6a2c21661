/*
 * Adapts WebView page-finished events into a plain callback, logging each finished URL before
 * calling onPageLoaded.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

internal class PageFinishedClient(private val onPageLoaded: () -> Unit) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        Timber.d("finished loading $url")
        onPageLoaded()
    }
}
