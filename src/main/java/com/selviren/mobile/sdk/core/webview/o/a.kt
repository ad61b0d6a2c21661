package com.selviren.mobile.sdk.core.webview.o

import android.webkit.DownloadListener
import android.webkit.WebView
import com.selviren.mobile.sdk.core.util.k
import com.selviren.mobile.sdk.intent.e
import com.selviren.mobile.sdk.analytics.logging.SdkComponent

/**
 * Download listener that shows the WebView's PDFs using the Google PDF Viewer when [b] is set,
 * and otherwise opens downloads in the sandbox browser.
 */
internal class a(
    parentComponent: SdkComponent?,
    webView: WebView?,
    private val b: Boolean
) : DownloadListener,
    SdkComponent {

    override var parentComponent: SdkComponent? by k(parentComponent)

    private val webView: WebView? by k(webView)

    /**
     * This function is called every time the WebView wants to download data.
     * Unless the URL is already handled for the download's MIME type, a PDF is loaded
     * into the WebView through Google's viewer when [b] is set; anything else
     * is opened in the sandbox browser.
     */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // If the WebView is no longer held, the download is dropped without opening anything.
        val webView = webView ?: return
        // A null URL is ignored the same way.
        if (url == null) return
        val context = webView.context
        // Only a false result here lets the PDF viewer or sandbox fallback run.
        val opened = context.e(
            this,
            url,
            mimetype,
            webView,
            "internalBrowserAppNotFoundError",
            "internalBrowserUriSyntaxError"
        )
        if (opened) return
        if (mimetype == "application/pdf" && b) {
            webView.loadUrl("https://docs.google.com/viewer?url=$url&noreload=true&embedded=true")
        } else {
            // With no sandbox controller present, the download is silently ignored.
            sandboxBrowserController?.p(webView.context, url)
        }
    }
}
