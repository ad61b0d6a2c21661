/*
 * Shows an avatar loaded from url with Coil, animating the picture in with the enter and exit
 * transitions once loading succeeds and showing Placeholder while it loads. In inspection mode no
 * request is made and a local drawable is drawn instead. Both visibility flags are derived from
 * the painter's state, so they follow the request as it progresses.
 */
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

/**
 * imageModifier defaults to modifier, so the placeholder gets the image's size and shape unless
 * given its own.
 */
@Composable
fun SWAsyncAvatarImage(
    url: String?,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = modifier,
    enter: EnterTransition = slideInVertically() + fadeIn(),
    exit: ExitTransition = slideOutVertically() + fadeOut(),
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = ""
) {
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
        // A null url is passed straight to the request builder; the built request is what the
        // painter state below reports on.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url)
                .build(),
            contentDescription = contentDescription,
            contentScale = contentScale,
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // Reading the painter state inside the content lambda makes this box recompose as
                // the request moves from Loading to Success.
                val state = this@SubcomposeAsyncImage.painter.state
                // The two flags are exclusive, so at most one child is visible; in the Error or
                // Empty state neither is shown and the box stays empty.
                AnimatedVisibility(
                    visible = state is AsyncImagePainter.State.Success,
                    modifier = Modifier.align(Alignment.Center),
                    enter = enter,
                    exit = exit
                ) {
                    // The caller's modifier is applied here, to the drawn image, not to
                    // SubcomposeAsyncImage itself.
                    this@SubcomposeAsyncImage.SubcomposeAsyncImageContent(
                        modifier = modifier
                    )
                }
                AnimatedVisibility(
                    visible = state is AsyncImagePainter.State.Loading
                ) {
                    // With imageModifier left at its default this is the same modifier the loaded
                    // image gets.
                    Placeholder(imageModifier)
                }
            }
        }
    }
}
