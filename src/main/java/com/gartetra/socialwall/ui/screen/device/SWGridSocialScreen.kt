/*
 * Renders a product's social mentions as a vertically scrolling staggered grid of cards, each with
 * an optional cropped image, an avatar and source icon row, and the mention text. The grid appears
 * only when the product is non-null and has at least one mention; otherwise the composable emits
 * nothing. Its scroll state is remembered across recompositions and reset to the first item by a
 * keyed effect when a different product arrives. Tapping a card hands its Mention to the caller
 * through a throttled click handler, and a preview builds the screen from mock device data.
 */
package com.gartetra.socialwall.ui.screen.device

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.socialwall.data.model.Mention
import com.gartetra.socialwall.data.model.SocialWallProduct
import com.gartetra.socialwall.data.utils.getMockDeviceCategories
import com.gartetra.socialwall.ui.composable.SWAsyncImage
import com.gartetra.socialwall.ui.config.LocalSocialWallDeviceUIConfigComposition
import com.gartetra.socialwall.ui.config.LocalSocialWallUIConfigComposition
import com.gartetra.socialwall.ui.utils.clickableWithThrottle
import com.gartetra.socialwall.ui.utils.htmlText
import com.gartetra.socialwall.ui.utils.thinBorder

import com.gartetra.socialwall.ui.icons.SourceIconProvider

/**
 * Social Grid Screen for showing the social posts in a grid layout.
 */
@Composable
fun SWGridSocialScreen(
    modifier: Modifier = Modifier,
    product: SocialWallProduct?,
    onSocialPostClicked: (Mention) -> Unit,
) {

    // A null product or an empty mention list falls through with no content at all, so callers get
    // a blank area rather than a placeholder.
    if (product != null && product.data.isNotEmpty()) {
        // Adaptive cells fit as many columns of at least 200dp as the width allows: at 1000dp
        // wide, the 16dp side padding leaves 968dp, (968 + 24) / (200 + 24) gives 4 columns, each
        // (968 - 3 * 24) / 4 = 224dp wide.
        val cellConfiguration = StaggeredGridCells.Adaptive(200.dp)
        val horizontalArrangement = Arrangement.spacedBy(24.dp)
        val verticalItemSpacing = 16.dp
        val contentPadding = PaddingValues(16.dp)
        // Created outside the grid so the effect below can drive it, and remembered so the scroll
        // position survives recompositions.
        val state = rememberLazyStaggeredGridState()

        // Scroll back to the top whenever the product changes
        LaunchedEffect(product) {
            // Index 0 with offset 0 lands exactly at the top edge; the effect restarts only when
            // the product key changes, not on every recomposition.
            state.scrollToItem(0, 0)
        }

        LazyVerticalStaggeredGrid(
            columns = cellConfiguration,
            modifier = modifier.fillMaxSize(),
            state = state,
            contentPadding = contentPadding,
            verticalItemSpacing = verticalItemSpacing,
            horizontalArrangement = horizontalArrangement,
        ) {
            // Items have no key, so each slot and its remembered state are tied to a position in
            // product.data rather than to a particular mention.
            items(
                count = product.data.size,
            ) { index ->
                val mention = product.data[index]
                // Modifier order matters: the shadow is drawn before the rounded clip, the white
                // background follows the clipped shape, and the clickable comes last so its
                // accent-tinted ripple stays inside the rounded card.
                Column(
                    modifier = Modifier
                        .thinBorder(4.dp)
                        .fillMaxWidth()
                        .shadow(8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.White)
                        .clickableWithThrottle(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                color = LocalSocialWallUIConfigComposition.current.colorAccent.copy(alpha = 0.3f)
                            ),
                            onClick = {
                                onSocialPostClicked(mention)
                            }
                        )
                ) {
                    // Copied to a local so the null-or-blank check below smart-casts it to a
                    // non-null String for the url argument.
                    val image = mention.image
                    if (!image.isNullOrBlank()) {
                        // The image and text boxes keep their content height: a grid item has no
                        // height to share out by weight.
                        Box {
                            SWAsyncImage(
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                                url = image,
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .padding(8.dp)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.TopCenter)
                        ) {
                            Row(
                                modifier = Modifier
                                    .background(Color.White)
                                    .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Protocol-relative avatar URLs are completed with https
                                val avatar = if (mention.user.avatar.startsWith("//")) {
                                    "https:" + mention.user.avatar
                                } else {
                                    mention.user.avatar
                                }
                                // A blank avatar skips the image, but the weighted Spacer still
                                // pushes the source icon to the row's right end.
                                if (avatar.isNotBlank()) {
                                    SWAsyncImage(
                                        modifier = Modifier
                                            .clip(CircleShape)
                                            .border(1.dp, Color.Black.copy(alpha = 0.2f), CircleShape)
                                            .size(28.dp),
                                        url = avatar,
                                    )
                                }
                                Spacer(modifier = Modifier.weight(1f))
                                // The icon URL is looked up by the mention's source id; when the
                                // provider returns null, an empty url is passed instead of
                                // skipping the image.
                                val sourceIcon = SourceIconProvider(LocalContext.current, 12)
                                    .iconUrl(mention.source.id) ?: ""
                                SWAsyncImage(
                                    modifier = Modifier.size(28.dp),
                                    url = sourceIcon,
                                )
                            }
                            // The explicit fontSize and fontWeight override those fields of the
                            // device text style, while its remaining fields still apply.
                            Text(
                                text = mention.text.htmlText(),
                                modifier = Modifier.padding(top = 8.dp),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Normal,
                                style = LocalSocialWallDeviceUIConfigComposition.current.textStyle,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun SWGridSocialScreenPreview() {
    // Use the external Android context available in the composition tree
    val ctx = LocalContext.current
    // Both first() calls throw if the mock data has no category or the first category has no
    // products, which breaks only the preview.
    val product = ctx.getMockDeviceCategories().first().products.first()
    SWGridSocialScreen(product = product, onSocialPostClicked = {})
}
