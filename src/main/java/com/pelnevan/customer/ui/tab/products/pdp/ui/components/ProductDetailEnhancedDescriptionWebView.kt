/*
 * Shows a product's HTML description in a WebView. A coroutine reads a bundled template asset,
 * puts the body in place of the {{BODY}} placeholder, and stores the result in Compose state.
 * Changing that state recomposes, and the AndroidView update block then loads the page once it is
 * non-empty. PageFinishedClient's callback sets a flag that stops further loads.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import android.webkit.WebView
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import com.pelnevan.customer.common.ext.catchOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ProductDetailEnhancedDescriptionWebView(
    html: String,
    baseUrl: String,
    modifier: Modifier = Modifier,
) {
    // Blank input renders nothing, and the early return comes before any remember call, so no
    // state is created.
    if (html.isBlank()) return

    // Stays empty until the effect finishes, and the update block treats empty as nothing to load.
    var wrappedHtml by remember { mutableStateOf("") }
    val context = LocalContext.current

    // Wraps the body into the bundled HTML template off the main thread
    LaunchedEffect(html) {
        wrappedHtml = withContext(Dispatchers.IO) {
            // Any failure reading the asset gives "", so no page loads.
            catchOrNull {
                if (html.isBlank()) {
                    ""
                } else {
                    val template = context.assets.open("product_detail.html")
                        .reader(Charsets.UTF_8)
                        .readText()

                    template.replace("{{BODY}}", html)
                }
            } ?: ""
        }
    }

    // In previews and inspection, a text placeholder is shown in place of a real WebView.
    if (LocalInspectionMode.current) {
        Text(text = "WebView placeholder")
    } else {
        // Set by the page-finished callback; once it is true, later recompositions skip
        // loadDataWithBaseURL, so the page is not loaded again.
        var finishedLoading by remember { mutableStateOf(false) }

        AndroidView(
            factory = { ctx ->
                WebView.setWebContentsDebuggingEnabled(false)
                WebView(ctx).apply {
                    settings.javaScriptEnabled = true
                    webViewClient = PageFinishedClient(onPageLoaded = {
                        finishedLoading = true
                    })
                }
            },
            modifier = modifier
                .alpha(0.99f),
            update = {
                if (!finishedLoading && wrappedHtml.isNotEmpty()) {
                    // baseUrl serves both as the base for relative links in the body and as the
                    // history URL.
                    it.loadDataWithBaseURL(baseUrl, wrappedHtml, "text/html", "utf-8", baseUrl)
                }
            },
        )
    }
}
