/*
 * Loads remote images through Coil for Compose, resolving relative paths against a
 * composition-local base URL and fading each image in while a spinner shows until loading settles.
 * AnimatedRemoteImage wraps RemoteImage, which reports each state change back so the wrapper can
 * set its loaded flag and drive the alpha animation. createCoilImageLoader builds a loader that
 * decodes SVG and sends requests through UserAgentInterceptor. isDarkImage is separate from the
 * loading path and classifies a bitmap by counting pixels below a luminance cutoff.
 */
package com.pelnevan.customer.common.ui.composables

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.coil.CoilImageState
import com.pelnevan.customer.common.ui.utils.LocalImageUrls
import okhttp3.OkHttpClient

/**
 * The base URL prepended to relative image paths.
 */
val LocalImageBaseUrl = staticCompositionLocalOf<String> { LocalImageUrls.getLocalImageBaseUrl() }

/**
 * Fixed 200 ms linear fade used for the alpha animation below.
 */
val ImageFadeSpec: TweenSpec<Float> = tween(
    durationMillis = 200,
    easing = LinearEasing,
)

/**
 * Displays a remote image. By default, images will start from an invisible state
 * and fade in once loaded.
 */
@Composable
fun AnimatedRemoteImage(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    imageOptions: ImageOptions = ImageOptions(),
    widthHint: Int = 0,
    onValueChanged: (loaded: Boolean) -> Unit = {},
    onPainted: (ImageBitmap) -> Unit = {},
) {
    // Becomes true once RemoteImage reports any state other than loading, so a failure also ends
    // the spinner and fades in.
    var loaded: Boolean by remember { mutableStateOf(false) }

    // In inspection mode the target is full opacity from the start, so previews never show an
    // invisible image.
    val alphaAnimation by animateFloatAsState(
        targetValue = if (loaded || LocalInspectionMode.current) 1.0F else 0.0F,
        animationSpec = ImageFadeSpec,
        label = "AnimatedRemoteImage",
    )

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The alpha is read inside the graphicsLayer block, so animation frames update the layer
        // without recomposing RemoteImage.
        RemoteImage(
            imageUrl = imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer { alpha = alphaAnimation },
            imageOptions = imageOptions,
            widthHint = widthHint,
            onValueChanged = { isLoaded ->
                loaded = isLoaded
                onValueChanged(loaded)
            },
            onPainted = onPainted,
        )
        if (!loaded) {
            // The spinner is bounded by the smaller side of the box, e.g. 300 by 120 dp
            // constraints give at most 120 by 120.
            val size = maxWidth.coerceAtMost(maxHeight)
            CircularProgressIndicator(
                modifier = Modifier.sizeIn(maxWidth = size, maxHeight = size),
            )
        }
    }
}

/**
 * Displays a remote image. Relative image paths are resolved against [baseUrl].
 */
@Composable
fun RemoteImage(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    imageOptions: ImageOptions = ImageOptions(),
    widthHint: Int = 0,
    baseUrl: String? = LocalImageBaseUrl.current,
    onValueChanged: (loaded: Boolean) -> Unit = {},
    onPainted: (ImageBitmap) -> Unit = {},
) {
    // Null when either input is null; values starting with http, including https, are used as they
    // are; otherwise the strings are joined directly, so base "B/" plus "a.png" gives "B/a.png"
    // and the caller must supply the slash.
    val modelUrl = if (imageUrl == null || baseUrl == null) {
        null
    } else if (imageUrl.startsWith("http")) {
        imageUrl
    } else {
        baseUrl + imageUrl
    }

    CoilImage(
        imageModel = { modelUrl },
        modifier = modifier,
        imageOptions = imageOptions,
        onImageStateChanged = { state ->
            if (state is CoilImageState.Success) {
                // onPainted runs before onValueChanged, and only when the success state carries a
                // bitmap.
                state.imageBitmap?.let { onPainted(it) }
            }
            onValueChanged(state !is CoilImageState.Loading)
        },
        // A drawable id; 0 gives no placeholder.
        previewPlaceholder = widthHint.takeIf { it != 0 }?.let { painterResource(it) },
        failure = {},
    )
    if (LocalInspectionMode.current) {
        // In previews, loaded is reported after each successful composition, whatever the image
        // state is.
        SideEffect { onValueChanged(true) }
    }
}

fun Context.createCoilImageLoader(userAgent: String?): ImageLoader =
    ImageLoader.Builder(this)
        .components(
            ComponentRegistry.Builder()
                .apply { add(SvgDecoder.Factory()) }
                .build()
        )
        .callFactory {
            // Every request from this loader passes through UserAgentInterceptor; with a null
            // agent the request is sent unchanged.
            OkHttpClient.Builder()
                .addInterceptor(UserAgentInterceptor(userAgent))
                .build()
        }
        .build()

/**
 * Returns true when at least 45% of the pixels have a luminance below 150.
 */
fun isDarkImage(bitmap: Bitmap): Boolean {
    // The threshold is 45% of the pixel count, e.g. 45 for a 10 by 10 bitmap.
    val threshold = bitmap.width * bitmap.height * 0.45F
    val pixelCount = bitmap.width * bitmap.height
    val pixels = IntArray(pixelCount)
    // Pixels are read from an ARGB_8888 copy, which together with the int array needs about two
    // more full-size buffers in memory.
    val mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
    mutableBitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

    var darkPixels = 0
    for (pixel in pixels) {
        // Alpha is ignored, so a fully transparent black pixel counts as dark; pure red (255,0,0)
        // gives about 76, which is also dark.
        val luminance = 0.299 * Color.red(pixel) +
                0.587 * Color.green(pixel) +
                0.114 * Color.blue(pixel)
        if (luminance < 150.0) {
            darkPixels++
        }
    }

    // Equality counts as dark, so exactly 45 dark pixels out of 100 returns true.
    return darkPixels >= threshold
}
