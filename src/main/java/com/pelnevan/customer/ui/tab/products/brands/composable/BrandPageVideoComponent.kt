/*
 * Shows a brand page video by loading an HTML template from the app assets into a WebView. A
 * coroutine keyed on the video id reads the template off the main thread, puts the id in place of
 * the {{VIDEO_ID}} marker and stores the result in Compose state. The WebView's update block reads
 * that state, so each new value is loaded into the view. In preview mode, a text placeholder
 * replaces the WebView.
 */
package com.pelnevan.customer.ui.tab.products.brands.composable

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.gartetra.aswlegolas.model.component.LGVideoComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException

@Composable
fun BrandPageVideoComponent(
    component: LGVideoComponent,
) {
    // This starts empty, so the WebView first loads a blank page until the template has been read.
    val html = remember {
        mutableStateOf("")
    }
    val context = LocalContext.current
    // This reruns only when the video id changes, cancelling any read still in progress.
    LaunchedEffect(key1 = component.videoId) {
        html.value = withContext(context = Dispatchers.IO) {
            // This stays empty if the asset can't be opened or read, because an IOException skips
            // the assignment. The WebView then shows a blank page.
            var loadedHtml = ""
            try {
                // use closes both the stream and the reader. A null video id is inserted as an
                // empty string.
                context.assets.open("youtube_embedded.html").use { inputStream ->
                    loadedHtml = (inputStream.reader().use { reader -> reader.readText() })
                        .replace("{{VIDEO_ID}}", (component.videoId).orEmpty())
                }
            } catch (e: IOException) {
                Timber.e(e)
            }
            loadedHtml
        }

    }


    // Previews can't host a WebView, so a full-width text box with a 1.7 width-to-height ratio
    // stands in.
    if (LocalInspectionMode.current) {
        Text("WebView placeholder",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7f))
    } else {
        // The factory runs once per view. setWebContentsDebuggingEnabled is a static switch that
        // affects every WebView in the process.
        AndroidView(factory = {
            WebView.setWebContentsDebuggingEnabled(false)
            WebView(it).apply {
                // The view fills whatever size the Compose modifier gives it.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // This lets scripts in the loaded template run.
                settings.javaScriptEnabled = true
            }
        },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .background(Color.White)
                .alpha(0.99f),
            update = {
                it.loadDataWithBaseURL(
                    "https://www.store.example",
                    html.value,
                    "text/html",
                    "UTF-8",
                    "https://www.store.example"
                )
            })
    }
}
