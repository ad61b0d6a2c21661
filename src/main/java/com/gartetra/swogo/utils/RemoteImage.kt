/*
 * Loads a remote image with Landscapist's CoilImage and reports its loading progress to callers,
 * optionally fading it in. RemoteImage builds the full URL, hands any decoded bitmap to onLayer on
 * success and reports visibility on every state change. AnimatedRemoteImage keeps that visibility
 * in remembered state and uses it to drive an alpha animation from transparent to opaque.
 */
package com.gartetra.swogo.utils

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BrokenImage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.coil.CoilImageState

/**
 * Shared 200 ms fade used by AnimatedRemoteImage.
 */
val alphaSpec = tween<Float>(
    durationMillis = 200,
    easing = FastOutSlowInEasing
)

@Composable
fun AnimatedRemoteImage(
    imageUrl: String? = null,
    modifier: Modifier = Modifier,
    imageOptions: ImageOptions = ImageOptions(),
    placeholderRes: Int = 0,
    onVisible: (Boolean) -> Unit = {},
    onLayer: (ImageBitmap) -> Unit = {}
) {
    // Starts false, so the image is transparent until RemoteImage reports its first state that is
    // not Loading.
    var isVisible by remember { mutableStateOf(false) }
    // In inspection mode the target is always 1f, so previews never show a transparent image.
    val alpha by animateFloatAsState(
        targetValue = if (!isVisible && !LocalInspectionMode.current) 0f else 1f,
        animationSpec = alphaSpec,
        label = "AnimatedRemoteImage"
    )

    // Alpha is read inside graphicsLayer, so the fade is applied when drawing rather than to
    // layout.
    RemoteImage(
        imageUrl = imageUrl,
        modifier = modifier.graphicsLayer { this.alpha = alpha },
        imageOptions = imageOptions,
        placeholderRes = placeholderRes,
        onVisible = { visible ->
            isVisible = visible
            onVisible(isVisible)
        },
        onLayer = onLayer
    )
}

@Composable
fun RemoteImage(
    imageUrl: String? = null,
    modifier: Modifier = Modifier,
    imageOptions: ImageOptions = ImageOptions(),
    placeholderRes: Int = 0,
    baseUrl: String? = "",
    onVisible: (Boolean) -> Unit = {},
    onLayer: (ImageBitmap) -> Unit = {}
) {
    // Relative paths are resolved against baseUrl
    val fullUrl = if (imageUrl != null && baseUrl != null) {
        // Anything starting with "http", including "https", is used unchanged, while
        // "images/a.png" with baseUrl "cdn/" becomes "cdn/images/a.png"; a null baseUrl gives a
        // null model even for an absolute imageUrl.
        if (!imageUrl.startsWith("http")) baseUrl + imageUrl else imageUrl
    } else {
        null
    }

    // Every state other than Loading, including failure, is reported as visible, so a failed load
    // still fades in the broken-image icon.
    CoilImage(
        imageModel = { fullUrl },
        modifier = modifier,
        imageOptions = imageOptions,
        onImageStateChanged = { state ->
            if (state is CoilImageState.Success) {
                // Only a non-null bitmap reaches onLayer.
                val image = state.imageBitmap
                if (image != null) onLayer(image)
            }
            onVisible(state !is CoilImageState.Loading)
        },
        previewPlaceholder = if (placeholderRes != 0) painterResource(placeholderRes) else null,
        failure = {
            Image(
                imageVector = Icons.Outlined.BrokenImage,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    )

    // In previews nothing is loaded, so the image is reported as visible right away
    if (LocalInspectionMode.current) {
        // SideEffect runs after every successful composition, so previews report visibility again
        // on each recomposition.
        SideEffect {
            onVisible(true)
        }
    }
}
