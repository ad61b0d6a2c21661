/*
 * Composables that show remote images through Coil, with a static placeholder or an empty box when
 * running inside preview or editor tooling. SWAnimatedAsyncImage observes the painter's load state
 * and drives three overlays (image, error icon, spinner), each in its own AnimatedVisibility keyed
 * to that state. SWAsyncImage is a plain AsyncImage with no state handling. The two functions
 * detect tooling differently: one reads LocalInspectionMode, the other LocalView.isInEditMode.
 */
package com.gartetra.socialwall.ui.composable


import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.ImageRequest

import com.gartetra.socialwall.ui.config.LocalSocialWallUIConfigComposition

import com.gartetra.socialwall.ui.icons.ImagePlaceholder

/**
 * Loads url with Coil and animates between the loading, error and success states; the loading
 * and error flags only toggle their indicators.
 */
@Composable
fun SWAnimatedAsyncImage(
    url: String?,
    modifier: Modifier = Modifier,
    loading: Boolean = true,
    error: Boolean = true,
    enterTransition: EnterTransition = expandIn() + fadeIn(),
    exitTransition: ExitTransition = shrinkOut() + fadeOut(),
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String = "",
) {
    // Previews cannot load remote images, so a static placeholder is shown instead
    if (LocalInspectionMode.current) {
        // The placeholder takes the caller's modifier and contentScale so it fills the same bounds
        // the loaded image would. It ignores the contentDescription parameter.
        Image(
            modifier = modifier,
            painter = rememberVectorPainter(ImagePlaceholder),
            contentScale = contentScale,
            contentDescription = "",
        )
    } else {
        // The subcompose variant is used because the content lambda must read the painter state
        // during composition to pick which overlay is visible.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(
                LocalContext.current,
            ).run {
                // A null url is passed through as the request data unchanged.
                data(url)
                build()
            },
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale,
            content = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Collecting the state flow recomposes this Box on every transition. On
                    // Loading to Success, the spinner's visibility and the image's visibility flip
                    // in the same pass, so one fades out while the other enters. In the Empty
                    // state none of the three overlays is visible.
                    val state = this@SubcomposeAsyncImage.painter.state.collectAsState().value
                    AnimatedVisibility(
                        visible = (state is AsyncImagePainter.State.Success),
                        modifier = Modifier.align(Alignment.Center),
                        enter = enterTransition,
                        exit = exitTransition,
                    ) {
                        // fillMaxSize lets the image fill the Box, which fills the caller's
                        // modifier bounds.
                        this@SubcomposeAsyncImage.SubcomposeAsyncImageContent(modifier = Modifier.fillMaxSize())
                    }

                    // The error overlay uses AnimatedVisibility's default transitions, not the
                    // caller's enter and exit transitions.
                    AnimatedVisibility(
                        visible = (state is AsyncImagePainter.State.Error),
                        modifier = Modifier.align(Alignment.Center),
                    ) {
                        // The flag is checked inside the AnimatedVisibility, so with error false
                        // the visibility still toggles but has no content to show.
                        if (error) {
                            Icon(
                                imageVector = ImagePlaceholder,
                                contentDescription = "",
                                modifier = Modifier.size(64.dp),
                            )
                        }
                    }

                    AnimatedVisibility(
                        visible = (state is AsyncImagePainter.State.Loading),
                        modifier = Modifier.align(Alignment.Center),
                    ) {
                        if (loading) {
                            // The spinner colour is the configured accent at half alpha, read from
                            // the composition local at the time of composition.
                            CircularProgressIndicator(
                                color = LocalSocialWallUIConfigComposition.current.colorAccent.copy(alpha = 0.5f),
                                modifier = Modifier.size(64.dp),
                            )
                        }
                    }
                }
            },
        )
    }
}

/**
 * Unlike the animated variant, this defaults to Fit, shows nothing while loading or on error, and
 * passes a null description so accessibility services skip it.
 */
@Composable
fun SWAsyncImage(
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    url: String,
) {
    // Remote images are not loaded inside the layout editor
    if (!LocalView.current.isInEditMode) {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier,
            contentScale = contentScale,
        )
    } else {
        // The empty Box keeps the caller's modifier, so the space the image would take is still
        // reserved in the editor.
        Box(modifier = modifier)
    }
}

@Composable
fun SWAsyncImagePreview() {
    // When isInEditMode is true, this renders only the empty Box.
    SWAsyncImage(url = "")
}
