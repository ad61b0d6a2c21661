/*
 * Draws the rewards-card screen shown to a guest as a scrolling column: an optional gradient
 * header strip, an onboarding image, explanatory text, a features carousel and a bottom spacer. A
 * second box, aligned to the bottom of the outer Box, overlays the list with a fading gradient and
 * holds a large call-to-action button that calls onNavigateToWelcome. The showImage flag switches
 * three things together: the header strip, the button and the spacer height, so changing one
 * without the others leaves content hidden or leaves empty space.
 */
package com.pelnevan.customer.ui.tab.rewards.card.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.R
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.LargeCtaButton

@Composable
fun CardGuestScreen(
    showImage: Boolean,
    features: FeatureList,
    onNavigateToWelcome: () -> Unit,
) {
    // Box stacks its children in order, so the bottom box declared after the LazyColumn is drawn
    // on top of the list rather than below it.
    Box {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
        ) {
            // The 80 dp header fades from a fixed colour into the theme background; it appears
            // only when showImage is true, which is also the case where no button is shown.
            if (showImage) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(4.dp)
                            .height(80.dp)
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Color(0xFF812B47),
                                        MaterialTheme.colorScheme.background,
                                    ),
                                ),
                            ),
                    )
                }
            }

            item {
                Image(
                    painter = painterResource(id = R.drawable.img_card_onboarding),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(360.dp),
                )
            }

            item {
                Text(
                    text = stringResource(id = R.string.card_guest_text),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                    color = Color.Black,
                    modifier = Modifier
                        .padding(top = 16.dp, end = 16.dp, start = 16.dp)
                        .fillMaxWidth(),
                )
            }

            // The carousel row is omitted entirely for an empty feature list, so no blank carousel
            // row is laid out.
            if (features.items.isNotEmpty()) {
                item {
                    CardFeaturesCarousel(
                        features = features,
                        contentPadding = PaddingValues(horizontal = 16.dp),
                    )
                }
            }

            // Leaves room for the call-to-action button overlaid at the bottom
            item {
                // With the button shown (showImage false) the spacer is the button height plus 24
                // dp, letting the last item scroll clear of the overlaid button; with showImage
                // true there is no button, so only 8 dp is added.
                Spacer(
                    modifier = Modifier.height(if (!showImage) CtaButtons.largeButtonHeight + 24.dp else 8.dp)
                )
            }
        }

        // This box has no size modifier of its own, so its gradient only covers whatever content
        // it holds; when showImage is true it holds nothing.
        Box(
            modifier = Modifier.background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        MaterialTheme.colorScheme.surface,
                    )
                )
            ).align(Alignment.BottomCenter),
        ) {
            // This mirrors the spacer condition above: the button exists exactly when the extra
            // bottom space is reserved for it.
            if (!showImage) {
                LargeCtaButton(
                    text = stringResource(id = ResourceIds.resourceIdD1),
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    onClick = onNavigateToWelcome,
                )
            }
        }
    }
}
