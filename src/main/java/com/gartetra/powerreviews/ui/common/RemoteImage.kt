/*
 * Loads an image from a URL with Coil through Landscapist and reports its load state to callers,
 * with an optional fade-in. AnimatedRemoteImage wraps RemoteImage: it stores the visibility that
 * RemoteImage reports in remembered state and animates the layer alpha toward 1 once loading ends.
 * In inspection mode both treat the image as visible.
 */
package com.gartetra.powerreviews.ui.common

import androidx.compose.ui.res.painterResource
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.coil.CoilImageState

/**
 * Shared 200 ms fade spec, so every AnimatedRemoteImage fades at the same speed.
 */
private val imageFadeSpec = tween<Float>(
    durationMillis = 200,
    easing = FastOutSlowInEasing
)

@Composable
fun AnimatedRemoteImage(
    url: String,
    modifier: Modifier = Modifier,
    imageOptions: ImageOptions = ImageOptions(),
    @DrawableRes placeholder: Int = 0,
    onVisibilityChanged: (Boolean) -> Unit = {},
    onImageBitmap: (ImageBitmap) -> Unit = {}
) {
    var imageIsVisible by remember { mutableStateOf(false) }
    // Inspection mode forces full opacity, so a preview is never left at alpha 0.
    val targetAlpha = if (imageIsVisible || LocalInspectionMode.current) 1f else 0f
    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = imageFadeSpec,
        label = "AnimatedRemoteImage"
    )

    RemoteImage(
        url = url,
        modifier = modifier.graphicsLayer { this.alpha = alpha },
        imageOptions = imageOptions,
        placeholder = placeholder,
        onVisibilityChanged = { isVisible ->
            imageIsVisible = isVisible
            onVisibilityChanged(imageIsVisible)
        },
        onImageBitmap = onImageBitmap
    )
}

@Composable
fun RemoteImage(
    url: String?,
    modifier: Modifier = Modifier,
    imageOptions: ImageOptions = ImageOptions(),
    @DrawableRes placeholder: Int = 0,
    onVisibilityChanged: (Boolean) -> Unit = {},
    onImageBitmap: (ImageBitmap) -> Unit = {}
) {
    // Only strings starting with "http" reach Coil; a value such as "img.png" or a null url
    // becomes a null model.
    val validUrl = url?.takeIf { it.startsWith("http") }

    CoilImage(
        imageModel = { validUrl },
        modifier = modifier,
        imageOptions = imageOptions,
        onImageStateChanged = { state ->
            if (state is CoilImageState.Success) {
                // A Success state passes its bitmap on if it has one; after that, every state
                // other than Loading, failure included, is reported as visible.
                state.imageBitmap?.let(onImageBitmap)
            }
            onVisibilityChanged(state !is CoilImageState.Loading)
        },
        previewPlaceholder = placeholder.takeIf { it != 0 }?.let { painterResource(it) },
        failure = { }
    )

    if (LocalInspectionMode.current) {
        // SideEffect runs after each successful composition, so in inspection mode visibility is
        // reported as true on every recomposition, not just once.
        SideEffect {
            onVisibilityChanged(true)
        }
    }
}
