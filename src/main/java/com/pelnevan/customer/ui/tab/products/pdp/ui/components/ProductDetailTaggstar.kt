/*
 * Shows animated social-proof banners for one product, but only after its container has been on
 * screen. A visibility callback sets isVisible. While it is true, each recomposition looks up this
 * product's messages in the state and stores them. The stored list drives both the banners drawn
 * and a shared target alpha. Each banner then fades toward that alpha on its own staggered delay.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.interactor.TaggstarInteractor.TaggstarUiState
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.gartetra.taggstar.ui.TaggstarBannerComposable
import com.pelnevan.customer.common.utils.onVisibilityChanged

@Composable
fun ProductDetailTaggstar(
    state: TaggstarUiState?,
    product: Product,
    modifier: Modifier
) {
    // Starts as an empty list. It becomes null when no social-proof entry matches the product, and
    // then nothing is drawn.
    val messages = remember { mutableStateOf<List<SocialProofMessage>?>(emptyList()) }

    // Starts false, so no messages are looked up until the visibility callback first reports the
    // container as visible.
    var isVisible by remember { mutableStateOf(false) }

    // Target alpha of all banners, recomputed whenever the messages change
    val targetAlpha = remember(messages.value) {
        // Keyed on the list, so a new target is computed for each change. A non-empty list targets
        // 1, and an empty or null list targets 0.
        mutableFloatStateOf(if (!messages.value.isNullOrEmpty()) 1f else 0f)
    }

    // Set messages only if the banner is in visible area of the screen
    if (isVisible) {
        // Elvis binds tighter than ==, so the id is compared with baseProduct, or with code when
        // baseProduct is null. For example, a null baseProduct and code "123" match the entry
        // whose product id is "123".
        val taggstarMessages = state?.taggstarPdpResult?.socialProof?.find {
            it.product?.id == product.baseProduct ?: product.code
        }?.messages

        // The list is written only while visible, so it keeps its last value after the container
        // scrolls away.
        messages.value = taggstarMessages
    }

    // Track visibility
    Column(
        modifier = modifier
            .onVisibilityChanged(100) { isContainerVisible ->
                isVisible = isContainerVisible
            },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Show all banners with a staggered fade-in
        messages.value?.forEachIndexed { index, message ->
            val staggeredAlpha by animateFloatAsState(
                targetValue = targetAlpha.floatValue,
                animationSpec = tween(
                    durationMillis = 1500,
                    delayMillis = index * 1000 + 1
                ),
                label = ""
            )

            // A null code or message is passed on as an empty string. Banner index 2 starts fading
            // at 2001 ms and reaches full alpha at 3501 ms.
            TaggstarBannerComposable(
                modifier = Modifier
                    .padding(top = 0.dp, bottom = 4.dp)
                    .widthIn(max = 200.dp)
                    .alpha(staggeredAlpha),
                code = message.code ?: "",
                html = message.message ?: "",
                iconSize = 16.dp,
            )
        }
    }
}
