package com.gartetra.socialwall.ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import drawables.placeholderResId
import logging.AppLog
import placeholder.Placeholder

/**
 * placeHolderModifier defaults to modifier, so the placeholder gets the image's size and shape
 * unless given its own.
 */
@Composable
fun SWAsyncAvatarImage(
    model: String,
    modifier: Modifier = Modifier,
    placeHolderModifier: Modifier = modifier,
    enterTransition: EnterTransition = slideInVertically() + fadeIn(),
    exitTransition: ExitTransition = slideOutVertically() + fadeOut(),
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = ""
) {
    AppLog.log()
    val inspectMode = LocalInspectionMode.current
    if (inspectMode) {
        // Previews can't load remote images, so a local placeholder drawable is shown instead
        Image(
            modifier = modifier,
            painter = painterResource(id = placeholderResId()),
            contentDescription = "",
            contentScale = contentScale
        )
    } else {
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(model)
                .build(),
            contentDescription = contentDescription,
            contentScale = contentScale,
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // Reading painter.state here recomposes this slot as the request moves through
                // Loading, Success or Error.
                val state = painter.state
                // The image animates in only once loading succeeds, and stays hidden before that
                // and after a failure.
                AnimatedVisibility(
                    visible = state is AsyncImagePainter.State.Success,
                    modifier = Modifier.align(Alignment.Center),
                    enter = enterTransition,
                    exit = exitTransition
                ) {
                    // The caller's modifier goes on the drawn content; SubcomposeAsyncImage itself
                    // gets none.
                    SubcomposeAsyncImageContent(
                        modifier = modifier
                    )
                }
                // The placeholder shows only while Loading, so in the Error or Empty state neither
                // it nor the image is visible.
                AnimatedVisibility(
                    visible = state is AsyncImagePainter.State.Loading
                ) {
                    Placeholder(placeHolderModifier)
                }
            }
        }
    }
}
