/*
 * Shows a horizontally paged product strip for a kiosk, with a row of page dots beneath it. Each
 * page lays out a product's position number, image, brand, range, name, variants, review count and
 * QR code. One pager state drives both the pages and the dots. Three coroutine effects coordinate
 * paging: an idle-scroller advance, an animated return to the first page whenever the category
 * changes, and a delayed report of each new current page to the caller. That report is muted while
 * the return animation runs, and user interaction with the pager is reported separately through
 * onScroll(true).
 */
package com.gartetra.socialwall.ui.screen.kiosk

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lightspark.composeqr.QrCodeView
import com.gartetra.socialwall.data.utils.getMockCategories
import com.gartetra.socialwall.ui.composable.SWAsyncImage
import com.gartetra.socialwall.ui.composable.SWAutoResizeText
import com.gartetra.socialwall.ui.composable.toImmutableWrapper
import com.gartetra.socialwall.ui.config.LocalSocialWallUIConfigComposition
import com.gartetra.socialwall.ui.idle.IdleScroller
import com.gartetra.socialwall.ui.model.UIProduct
import com.gartetra.socialwall.ui.utils.OnUserAction
import com.gartetra.socialwall.ui.utils.thinBorder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Renders one page per entry in products, indexing the list directly by page number, so the page
 * count and the list must stay in step. selectedIndex only chooses the page the pager starts on
 * when its state is first created; later values are not applied. A null idleScroller disables
 * automatic advancing, and selectedCategory is used only as a key that triggers a return to page
 * 0.
 */
@Composable
fun SWBottomBarScreen(
    modifier: Modifier = Modifier,
    selectedCategory: String? = null,
    products: List<UIProduct>,
    idleScroller: IdleScroller? = null,
    selectedIndex: Int = 0,
    onScroll: (Boolean) -> Unit,
    onPageChanged: (Int) -> Unit = {}
) {
    // pageCount is a lambda, so the pager reads products.size again when it needs the count,
    // rather than keeping the size from the first composition.
    val pagerState = rememberPagerState(
        initialPage = selectedIndex,
        pageCount = {
            products.size
        })

    // Interaction on the pager's own interaction source, such as a drag, calls onScroll(true);
    // auto-advance and the category reset do not go through this path.
    pagerState.interactionSource.OnUserAction {
        onScroll.invoke(true)
    }
    // While jumping back to the first page, page changes are not reported
    var animatingToStart by remember { mutableStateOf(false) }
    // The reset animation is launched in this composition-bound scope, not directly in the effect,
    // so a new category key restarting the effect does not cancel a reset already in progress.
    val scope = rememberCoroutineScope()
    // Accent colour at 10% opacity, shared by the position-number panel and the review-count
    // panel.
    val accentBGColor = LocalSocialWallUIConfigComposition.current.colorAccent.copy(alpha = 0.1f)
    // Keyed on the flag itself, so this reruns each time the flag changes, but only a true value
    // advances the page. stopScroll first cancels any scroll or fling in progress so the animation
    // does not compete with it. The pager keeps the target within its page range, so with 5
    // products a request for page 5 from page 4 stays on page 4.
    LaunchedEffect(idleScroller?.shouldChangeProduct) {
        if (idleScroller?.shouldChangeProduct == true) {
            pagerState.stopScroll()
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
    // Runs when first composed and again on every change of selectedCategory, each time animating
    // the pager back to page 0.
    LaunchedEffect(
        selectedCategory
    ) {
        // Set before the animation starts, so page changes produced while sliding back to the
        // start are ignored by the collector below.
        animatingToStart = true
        scope.launch {
            pagerState.animateScrollToPage(page = 0)
            // Holds the flag for 250 ms after the animation finishes, so a page change still
            // settling at the end is not reported as a user page change.
            delay(250)
            animatingToStart = false
        }
    }
    // Keyed on pagerState, so one collector lives as long as the pager state. snapshotFlow emits
    // when currentPage changes. Example: a swipe from page 0 to 1 passes the flag check, waits 250
    // ms and then calls onPageChanged(1). Because collect handles one value at a time, reports
    // come out in order, each after its own delay.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect {
            if (animatingToStart) return@collect
            delay(250)
            onPageChanged.invoke(it)
        }
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxWidth()
    ) {
        HorizontalDivider()
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // pageIndex runs from 0 to products.size - 1, matching the pageCount lambda above.
            HorizontalPager(pagerState) { pageIndex ->
                val product = products[pageIndex]
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(24.dp)
                        .fillMaxWidth()
                        .height(232.dp)
                ) {
                    // Main card with rounded 32 dp corners; it takes the width left over after the
                    // fixed-width review panel and the QR code.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(32.dp))
                            .weight(1f)
                            .fillMaxHeight()
                            .thinBorder(32.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(accentBGColor)
                        ) {
                            // Shows the position counting from one, so page index 0 displays "1".
                            Text(
                                "${pageIndex + 1}",
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .widthIn(min = 110.dp),
                                fontSize = 54.sp,
                                color = LocalSocialWallUIConfigComposition.current.colorAccent,
                                fontWeight = FontWeight.Bold,
                                fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily,
                                textAlign = TextAlign.Center
                            )
                        }
                        // A null imageUrl becomes an empty URL. The grey background appears only
                        // in edit mode, such as the IDE preview, so the image slot is visible
                        // there when no image loads.
                        SWAsyncImage(
                            modifier = Modifier
                                .padding(8.dp)
                                .size(216.dp)
                                .background(
                                    if (LocalView.current.isInEditMode) Color.Gray.copy(alpha = 0.2f)
                                    else Color.Transparent
                                ),
                            url = product.imageUrl ?: ""
                        )
                        // Text column fills the remaining card width and is centred vertically;
                        // the 16 dp end padding keeps the text off the rounded border.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center)
                                    .padding(end = 16.dp)
                            ) {
                                Text(
                                    "${product.brandName}",
                                    style = LocalSocialWallUIConfigComposition.current.textStyle,
                                    fontSize = 24.sp,
                                )
                                // Range name gets four candidate font sizes from 14 to 36 sp and
                                // may wrap to at most three lines.
                                SWAutoResizeText(
                                    text = "${product.rangeName}",
                                    fontSizes = listOf(
                                        14.sp, 20.sp, 30.sp, 36.sp
                                    ).toImmutableWrapper(),
                                    color = LocalSocialWallUIConfigComposition.current.colorAccent,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily,
                                    letterSpacing = -0.05f,
                                    maxLines = 3,
                                    style = LocalSocialWallUIConfigComposition.current.textStyle
                                )
                                Text(
                                    "${product.name}",
                                    style = LocalSocialWallUIConfigComposition.current.textStyle,
                                    fontSize = 16.sp
                                )
                                // Each variant is drawn as a small bordered chip; being a LazyRow,
                                // the chips scroll sideways when there are more than fit in the
                                // column.
                                LazyRow(
                                    modifier = Modifier.padding(top = 8.dp),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                ) {
                                    val variants = product.variants
                                    items(variants) {
                                        Text(
                                            it, fontSize = 16.sp,
                                            modifier = Modifier
                                                .thinBorder(4.dp)
                                                .padding(horizontal = 8.dp, vertical = 4.dp),
                                            style = LocalSocialWallUIConfigComposition.current.textStyle
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Review panel with a fixed width of 108 dp. The two equal weights split its
                    // 232 dp height into a tinted count half and a label half.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .thinBorder(16.dp)
                            .fillMaxHeight()
                            .width(108.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .background(accentBGColor)
                        ) {
                            // Limited to one line so a long count cannot push the label half out
                            // of place.
                            Text(
                                "${product.reviewsCount}",
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .fillMaxWidth(),
                                fontSize = 32.sp,
                                color = LocalSocialWallUIConfigComposition.current.colorAccent,
                                fontWeight = FontWeight.Bold,
                                fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily,
                                textAlign = TextAlign.Center,
                                maxLines = 1
                            )
                        }
                        Box(
                            modifier = Modifier
                                .weight(1f)
                        ) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center)
                            ) {
                                Text(
                                    "mentions in",
                                    fontSize = 16.sp,
                                    color = LocalSocialWallUIConfigComposition.current.textColor,
                                    fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily
                                )
                                Text(
                                    "SOCIAL MEDIA",
                                    fontSize = 24.sp,
                                    color = LocalSocialWallUIConfigComposition.current.colorAccent,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 24.sp
                                )
                            }
                        }
                    }
                    // A null qrCode becomes empty data. The row's inner height is 232 dp and the
                    // width here is also 232 dp, so the bordered box is square, with 32 dp of
                    // padding around the code.
                    QrCodeView(
                        data = product.qrCode ?: "",
                        modifier = Modifier
                            .thinBorder(32.dp)
                            .fillMaxHeight()
                            .width(232.dp)
                            .padding(32.dp)
                    )
                }
            }
        }
        HorizontalDivider(modifier = Modifier.height(1.dp))
        // Page indicator: one 8 dp circular dot per page, spaced 8 dp apart.
        Row(
            modifier = Modifier
                .padding(18.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Reads currentPage during composition, so the dots recompose whenever the page
            // changes; the current page gets full accent colour and the others get half opacity.
            for (i in 0 until pagerState.pageCount) {
                val color = if (pagerState.currentPage == i) {
                    LocalSocialWallUIConfigComposition.current.colorAccent
                } else {
                    LocalSocialWallUIConfigComposition.current.colorAccent.copy(alpha = 0.5f)
                }
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(8.dp)
                )
            }
        }

    }

}

/**
 * Preview on a 720p TV device, including system UI.
 */
@Preview(
    device = Devices.TV_720p,
    showSystemUi = true
)

@Composable
fun SWBottomBarScreenPreview() {

    // Uses the products of the first mock category; first() throws if the mock list is empty.
    val products =
        LocalContext.current.getMockCategories()
            .first().products
    // Leaves idleScroller and selectedCategory unset, so no auto-advance runs, and both callbacks
    // do nothing.
    SWBottomBarScreen(
        products = products,
        onScroll = {

        },
        onPageChanged = {

        }
    )
}
