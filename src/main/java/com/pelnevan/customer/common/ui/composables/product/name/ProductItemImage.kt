/*
 * Draws a remote product image that fills its box, with a social-proof banner overlaid along the
 * bottom edge. Visibility is held in state remembered per socialProof object. When a message
 * appears, the banner fades in over 1.5 seconds and shows that message's code and text.
 */
package com.pelnevan.customer.common.ui.composables.product.name

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.gartetra.taggstar.ui.TaggstarBannerComposable
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage

/**
 * Stacks a social-proof banner over the remote image, anchored at the bottom. Previews show
 * DrawableIds.imageError.
 */
@Composable
fun ProductItemImage(
    socialProof: SocialProofMessage?,
    imageUrl: String?,
    modifier: Modifier
) {

    // Later Box children draw on top, so the banner column covers the image. BottomCenter
    // alignment pins that full-width column to the bottom edge.
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        // ContentScale.Fit keeps the whole image visible inside the box, letterboxing instead of
        // cropping. DrawableIds.imageError is passed as the widthHint argument.
        AnimatedRemoteImage(
            imageUrl = imageUrl, modifier = Modifier.fillMaxSize(), imageOptions = ImageOptions(
                contentScale = ContentScale.Fit
            ), widthHint = DrawableIds.imageError
        )

        // Keying remember on socialProof rebuilds the flag whenever a different object arrives.
        // Nothing else writes it, so it stays fixed for a given socialProof.
        val isShown = remember(socialProof) { mutableStateOf(socialProof?.message != null) }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fade runs only when visible changes from false to true while this composable
            // stays on screen, for example when socialProof goes from null to one with a message.
            // If the first composition already has a message, the banner starts visible with no
            // fade.
            AnimatedVisibility(
                visible = isShown.value,
                enter = fadeIn(
                    animationSpec = tween(
                        durationMillis = 1500
                    ),
                ),
            ) {
                // During the exit animation, the content stays composed after socialProof turns
                // null. That is when these null fallbacks are reached.
                TaggstarBannerComposable(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    code = socialProof?.code ?: "",
                    html = socialProof?.message ?: "",
                    fontSize = 11f,
                )
            }
        }
    }
}
