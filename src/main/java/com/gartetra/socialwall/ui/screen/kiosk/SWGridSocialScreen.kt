/*
 * Renders a product's social posts as a two-column staggered grid of square tiles, each showing
 * the post image or a quote of its text over an author strip. SWGridSocialScreen owns the grid
 * state. It starts the grid at a 270dp offset and applies that offset again 250 ms after each new
 * product. It passes the state to AutoScroll when the optional IdleScroller asks for scrolling,
 * and reports scroll activity through onScroll. Tiles scale and fade in with timing from
 * calculateDelayAndEasing, and taps go through clickableWithThrottle to onSocialPostClicked.
 */
package com.gartetra.socialwall.ui.screen.kiosk

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.socialwall.data.utils.getMockCategories
import com.gartetra.socialwall.ui.composable.SWAsyncAvatarImage
import com.gartetra.socialwall.ui.composable.SWAnimatedAsyncImage
import com.gartetra.socialwall.ui.config.LocalSocialWallUIConfigComposition
import com.gartetra.socialwall.ui.idle.IdleScroller
import com.gartetra.socialwall.ui.model.UIProduct
import com.gartetra.socialwall.ui.model.UISocial
import com.gartetra.socialwall.ui.utils.AutoScroll
import com.gartetra.socialwall.ui.utils.OnUserAction
import com.gartetra.socialwall.ui.utils.ScaleAndAlphaArgs
import com.gartetra.socialwall.ui.utils.calculateDelayAndEasing
import com.gartetra.socialwall.ui.utils.clickableWithThrottle
import com.gartetra.socialwall.ui.utils.getQuoteText
import com.gartetra.socialwall.ui.utils.htmlText
import com.gartetra.socialwall.ui.utils.scaleAndAlpha
import com.gartetra.socialwall.ui.utils.thinBorder
import kotlinx.coroutines.delay

/**
 * Draws nothing when product is null or has no posts. onScroll gets false when any scroll starts
 * and true when OnUserAction fires for the grid's interaction source.
 */
@Composable
fun SWGridSocialScreen(
    modifier: Modifier = Modifier,
    product: UIProduct?,
    onSocialPostClicked: (UISocial) -> Unit,
    onScroll: (Boolean) -> Unit,
    scroller: IdleScroller? = null
) {
    if (product == null) return
    if (product.socialList.isEmpty()) return
    // 270dp in pixels for the current density, for example 540 px at density 2 (toInt truncates
    // any fraction); the same value serves as the initial offset and the reset offset, so both
    // match.
    val pxValue = with(LocalDensity.current) { 270.dp.toPx() }
    val scrollState = rememberLazyStaggeredGridState(
        initialFirstVisibleItemIndex = 0,
        initialFirstVisibleItemScrollOffset = pxValue.toInt()
    )

    // A null scroller counts as false, so without an IdleScroller AutoScroll is told not to
    // scroll.
    val shouldScroll = scroller?.shouldScroll == true
    scrollState.AutoScroll(
        shouldScroll,
        product
    )
    // Keyed on product, so a new product cancels any pending run and starts a new one, which waits
    // 250 ms and then snaps back to item 0 at the 270dp offset.
    LaunchedEffect(product) {
        delay(250)
        scrollState.scrollToItem(0, pxValue.toInt())
    }
    // snapshotFlow emits only when isScrollInProgress changes, so onScroll(false) fires once at
    // the start of each scroll, whether from a drag, AutoScroll or the reset above; the end of a
    // scroll emits false and is ignored.
    LaunchedEffect(scrollState) {
        snapshotFlow { scrollState.isScrollInProgress }.collect { isScrolling ->
            if (isScrolling)
                onScroll(false)
        }
    }

    scrollState.interactionSource.OnUserAction { onScroll.invoke(true) }

    // Two fixed columns with 24dp of outer padding and 24dp gaps in both directions.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        state = scrollState,
        contentPadding = PaddingValues(24.dp),
        verticalItemSpacing = 24.dp,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        val topSpace = 1
        val totalItems = product.socialList.size
        // One extra slot for the spacer, so the loop runs size + 1 times and every post still gets
        // a slot.
        val lastIndex = topSpace + totalItems

        // Index 1 is a spacer; the remaining slots map onto the social list
        for (index in 0 until lastIndex) {
            // With 3 posts: index 0 gives post 0, index 1 the spacer, index 2 post 1 and index 3
            // post 2; the spacer branch ends in continue, so social is assigned only for post
            // slots.
            val social = if (index == 1) {
                // Key -1 is reserved for the spacer, so no reviewId may collide with it, and
                // reviewIds must be distinct, since lazy layouts reject duplicate keys.
                item(
                    key = -1
                ) {
                    // The first post fills the first lane and this item goes to the emptier second
                    // lane, pushing that column's first tile down by 500dp plus spacing so the two
                    // columns sit offset.
                    Spacer(
                        Modifier.fillMaxWidth()
                            .height(500.dp)
                    )
                }
                continue
            } else {
                product.socialList[if (index == 0) 0 else index - 1]
            }
            item(
                key = social.reviewId
            ) {
                // Delay and easing come from the slot index and the column count of 2; each tile
                // then animates for 250 ms after its delay.
                val (delay, easing) = scrollState.calculateDelayAndEasing(index, 2)
                val spec =
                    tween<Float>(durationMillis = 250, delayMillis = delay, easing = easing)
                // In edit mode, as in the preview, the start values equal the 1f end values, so
                // tiles appear at full size; otherwise they grow from 0.3.
                val scaleTo = if (LocalView.current.isInEditMode) 1f else 0.3f
                val (scale, alpha) = scaleAndAlpha(ScaleAndAlphaArgs(scaleTo, 1f, scaleTo, 1f), spec)
                val config = LocalSocialWallUIConfigComposition.current

                // graphicsLayer comes first, so scale and alpha also apply to the border, shadow
                // and click area; aspectRatio(1f) makes each tile a square as wide as its column.
                Box(
                    Modifier.graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        alpha = alpha,
                    )
                        .aspectRatio(1f)
                        .thinBorder( 32.dp)
                        .fillMaxWidth()
                        .shadow(8.dp, RoundedCornerShape(32.dp))
                        .background(Color.Black, RectangleShape)
                        .clickableWithThrottle(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(color = config.colorAccent.copy(alpha = .3f)),
                            onClick = {
                                onSocialPostClicked.invoke(social)
                            }
                        )
                ) {
                    val image = social.media
                    // Media that is null, empty or only whitespace falls back to the quote text.
                    if (image.isNullOrBlank() == false) {
                        SWAnimatedAsyncImage(
                            url = image,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        // Null text becomes an empty string; the pair's first value is the
                        // displayed text and its second is the inline content map that Text
                        // resolves.
                        val quoteText = social.text.orEmpty().getQuoteText()
                        Text(
                            modifier = Modifier.padding(40.dp),
                            text = quoteText.first,
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Medium,
                            inlineContent = quoteText.second,
                            style = config.textStyle
                        )
                    }
                    // Aligned to the bottom of the tile and drawn over the image or quote: a 100dp
                    // gradient fades into the solid black author row.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(100.dp)
                                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                        )
                        androidx.compose.foundation.layout.Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .background(Color.Black, RectangleShape)
                                .padding(horizontal = 24.dp)
                                .padding(bottom = 24.dp)
                                .fillMaxWidth()
                        ) {
                            // Clipped to a circle with a faint white ring, 80dp across.
                            SWAsyncAvatarImage(
                                url = social.authorImageUrl,
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .border(1.dp, Color.White.copy(alpha = 0.2f), CircleShape)
                                    .size(80.dp),
                                imageModifier = Modifier.size(80.dp),
                            )
                            // weight(1f) gives the name all the width left between the 80dp avatar
                            // and the 48dp icon, after the 16dp gaps.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = social.authorName.htmlText(),
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                style = config.textStyle
                            )
                            // A null socialImageUrl is passed as an empty string; enter and exit
                            // slide the icon vertically by its own height while fading.
                            SWAsyncAvatarImage(
                                url = social.socialImageUrl.orEmpty(),
                                modifier = Modifier.size(48.dp),
                                enter = slideInVertically { it } + fadeIn(),
                                exit = slideOutVertically { it } + fadeOut()
                            )
                        }
                    }
                }
            }
        }


    }
}

/**
 * Previews at a 1920x1080 landscape size on a white background.
 */
@Preview(
    name="SWGridSocialScreen",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 1920, heightDp = 1080
)
@Composable
fun SWGridSocialScreenPreview() {
    // first() throws if the mock data has no categories or the first has no products; scroller
    // stays null, so AutoScroll is told not to scroll.
    SWGridSocialScreen(
        product = LocalContext.current.getMockCategories().first().products.first(),
        onSocialPostClicked = {},
        onScroll = {},
    )
}
