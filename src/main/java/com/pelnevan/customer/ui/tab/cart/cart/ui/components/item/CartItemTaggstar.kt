/*
 * Shows social proof banners inside an AnimatedVisibility, so they appear only when a message list
 * exists and the caller allows them, and each banner slides and fades in on its own staggered
 * timer.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components.item

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.gartetra.taggstar.ui.TaggstarBannerComposable

@Composable
fun CartItemTaggstar(
    socialProofMessages: List<SocialProofMessage>?,
    showSocialProof: Boolean,
) {
    // Visibility needs both a non-null list and the flag; an empty list still counts as visible
    // but draws no banners.
    AnimatedVisibility(
        visible = socialProofMessages != null && showSocialProof,
    ) {
        socialProofMessages?.forEachIndexed { index, message ->
            // Each banner starts one second after the previous one.
            val delayMillis = index * 1000 + 1
            // A null code or message text becomes an empty string, and the banner is still drawn.
            TaggstarBannerComposable(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .height(32.dp)
                    .animateEnterExit(
                        enter = slideInHorizontally(tween(1000, delayMillis)) +
                            fadeIn(tween(1000, delayMillis)),
                        exit = slideOutHorizontally(tween(1000, delayMillis)) +
                            fadeOut(tween(1000, delayMillis)),
                    ),
                code = message.code.orEmpty(),
                html = message.message.orEmpty(),
                fontSize = 15f,
                iconSize = 24.dp,
                horizontalArrangement = Arrangement.Start,
            )
        }
    }
}
