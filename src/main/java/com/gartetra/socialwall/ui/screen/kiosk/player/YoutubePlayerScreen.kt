/*
 * Plays a YouTube video in a WebView and layers a cropped thumbnail and a spinner over it. The
 * page HTML is built from the video's "v" query parameter. The page's JavaScript reports player
 * state through a YoutubeJSInterface bound as "Android", and that state's flow decides which
 * overlays show: the thumbnail while UNKNOWN, ENDED or ERROR, and the spinner while UNKNOWN or
 * BUFFERING.
 */
package com.gartetra.socialwall.ui.screen.kiosk.player

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.gartetra.socialwall.ui.composable.SWAsyncImage
import com.gartetra.socialwall.ui.utils.FadeInAnimatedVisibility

import timber.log.Timber

import kotlinx.coroutines.launch

/**
 * The default sizePixel turns 1080 pixels into dp and keeps the bare number, so a density of 2.0
 * gives 540.0, which then goes into the HTML as a string.
 */
@Composable
fun YoutubePlayerScreen(
    modifier: Modifier = Modifier,
    videoUrl: String,
    thumbnailUrl: String,
    sizePixel: Float = with(LocalDensity.current) { 1080.toDp().value }
) {

    // Stays null until the LaunchedEffect builds the page; assigning it recomposes and lets the
    // AndroidView update block load it.
    var html by remember { mutableStateOf<String?>(null) }
    // Remembered so the instance bound to the WebView and the flow collected below stay the same
    // across recompositions.
    val jsInterface = remember { YoutubeJSInterface() }
    val playerState by jsInterface.playerState.collectAsStateWithLifecycle()

    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    LaunchedEffect(videoUrl) {
        scope.launch {
            // A URL without "v" yields an empty ID rather than null; "watch?v=abc" gives "abc".
            val videoID = Uri.parse(videoUrl).getQueryParameter("v") ?: ""
            html = context.getYoutubeHtml(videoID, sizePixel.toString())
        }
    }

    // Runs only from the AndroidView factory, when html may still be null, so loading here covers
    // only the case where the page is already built.
    fun createWebView(context: Context): WebView
    {
        return WebView(context).apply {

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // WebViewClient to handle navigation
            val client = WebViewClient()

            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                useWideViewPort = true  // For responsive design
                loadWithOverviewMode = true  // Fits content to screen

                setSupportZoom(false)  // Prevents zooming
                builtInZoomControls = false // Hides zoom controls

                mediaPlaybackRequiresUserGesture = false  // Auto-play media

            }

            // Returning true consumes every touch, so viewers cannot pause or seek the player.
            setOnTouchListener { _, _ -> true }  // Completely blocks touch events

            // Added before any loadData call, because the WebView exposes an injected object only
            // to pages loaded after it is added.
            addJavascriptInterface(jsInterface, "Android")

            webViewClient = client
            webChromeClient = object : WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    // Log the console message
                    Timber.d(consoleMessage?.message())
                    return super.onConsoleMessage(consoleMessage)
                }
            }
            WebView.setWebContentsDebuggingEnabled(false)

            if (html != null)
                loadData(html!!, "text/html", "UTF-8")
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(
            modifier = modifier,
            factory = { context -> createWebView(context) },
            update = {
                if (html != null)
                    it.loadData(html!!, "text/html", "UTF-8")
            }
        )

        // Thumbnail shown while the video is not playing
        AnimatedVisibility(
            visible = playerState == YoutubeJSInterface.State.UNKNOWN
                    || playerState == YoutubeJSInterface.State.ENDED
                    || playerState == YoutubeJSInterface.State.ERROR,
            enter = fadeIn(),
            exit = fadeOut(tween(1000, 1000, LinearEasing))
        ) {
            SWAsyncImage(
                Modifier.fillMaxSize(),
                ContentScale.Crop,
                thumbnailUrl
            )
        }

        // The spinner shows until the page reports a state and again whenever playback buffers.
        FadeInAnimatedVisibility(
            playerState == YoutubeJSInterface.State.UNKNOWN
                    || playerState == YoutubeJSInterface.State.BUFFERING,
            Modifier.padding(bottom = 32.dp).align(Alignment.Center)
        ) {
            CircularProgressIndicator()
        }

    }


}

@Preview
@Composable
fun YoutubePlayerScreenPreview() {

    // The preview uses a placeholder string for the thumbnail, so only the player and the spinner
    // are meaningful here.
    val url = "https://www.youtube.com/watch?v=JLQ5nYkXwJg"
    YoutubePlayerScreen(
        videoUrl = url,
        thumbnailUrl = "socialImageUrl"
    )
}
