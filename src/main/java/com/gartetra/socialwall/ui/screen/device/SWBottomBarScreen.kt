/*
 * Shows products as a horizontally swipeable strip of cards, with a row of page-indicator dots
 * under it. One pager state drives both parts: HorizontalPager builds a card for each page index
 * from the products list, and the dot row reads the same state's pageCount and currentPage to
 * highlight the active dot. Page changes reach the caller through onPageChanged, from a
 * snapshotFlow collected inside a LaunchedEffect, and a tap on a card calls onProductClick. Colors
 * and fonts come from LocalSocialWallDeviceUIConfigComposition.
 */
package com.gartetra.socialwall.ui.screen.device

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.socialwall.data.model.SocialWallProduct
import com.gartetra.socialwall.data.utils.getMockDeviceCategories
import com.gartetra.socialwall.ui.composable.SWAnimatedAsyncImage
import com.gartetra.socialwall.ui.config.LocalSocialWallDeviceUIConfigComposition
import com.gartetra.socialwall.ui.utils.thinBorder

/**
 * Each product is one page, so page index and list index are the same. initialPage is only used
 * when a pager state is created, which happens on first composition and again each time title
 * changes.
 */
@Composable
fun SWBottomBarScreen(
    modifier: Modifier = Modifier,
    title: String? = null,
    initialPage: Int = 0,
    products: List<SocialWallProduct>,
    onPageChanged: (page: Int) -> Unit = { },
    onProductClick: (SocialWallProduct) -> Unit = {}
) {
    // The pager state is recreated whenever the title changes
    val pagerState = key(title) {
        // Because of key(title), a new title gives a new state that starts again at initialPage.
        // For example, if the user is on page 3 and title changes from A to B, the pager jumps
        // back to page 0 by default.
        rememberPagerState(
            initialPage = initialPage,
        ) {
            // The page count is products.size, so products[index] in the pager is always in range.
            // An empty list gives zero pages, no cards and no dots.
            products.size
        }
    }
    // Keying the effect on pagerState restarts collection when a title change recreates the state,
    // so the flow always watches the live state. snapshotFlow emits the current page once at start
    // and then only when the value changes, so onPageChanged also receives the starting page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect {
            onPageChanged(it)
        }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The divider sits above the pager and spans the full width of the outer column.
        Divider()
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            HorizontalPager(
                state = pagerState,
            ) { index ->
                val product = products[index]
                val context = LocalContext.current.applicationContext
                val config = LocalSocialWallDeviceUIConfigComposition.current
                // The padding comes before clickable, so the 8dp margin around the 88dp-high card
                // is not part of the tap area.
                Row(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .height(88.dp)
                        .clickable {
                            onProductClick(product)
                        },
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // As the only weighted child, this row takes the whole card width. It is
                    // clipped before the border and padding are applied, so the children are cut
                    // to the 6dp rounded corners.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .weight(1f)
                            .fillMaxHeight()
                            .thinBorder(6.dp)
                            .padding(end = 4.dp),
                    ) {
                        // The accent-colored strip fills the card height and shows the page number
                        // counted from one.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(
                                    color = config.colorAccent,
                                ),
                        ) {
                            // Turning off includeFontPadding removes Android's extra font padding,
                            // so the large 32sp digit is centered in the strip by its glyph and
                            // not by added space above and below it.
                            Text(
                                text = (index + 1).toString(),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(horizontal = 6.dp)
                                    .padding(vertical = 6.dp),
                                color = config.headerTextColor,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = config.altFontFamily,
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                                ),
                            )
                        }
                        // The image is 88dp square, the same as the card height. In an IDE preview
                        // (isInEditMode) it gets a faint gray background, so its bounds stay
                        // visible when no image loads.
                        SWAnimatedAsyncImage(
                            product.productImage,
                            modifier = Modifier
                                .size(88.dp)
                                .background(
                                    color = if (LocalView.current.isInEditMode) {
                                        Color.Gray.copy(alpha = 0.2f)
                                    } else {
                                        Color.Transparent
                                    },
                                ),
                        )
                        // The weight here gives the text block all the width left after the number
                        // strip, the image, the divider and the fixed 76dp review column.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center)
                                    .padding(start = 4.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                            ) {
                                Text(
                                    text = product.productTitle.titleBrand,
                                    color = config.textColor,
                                    fontSize = 13.sp,
                                    style = config.textStyle,
                                )
                                // The product name is the only title line with a line limit, and
                                // it is cut off after three lines.
                                Text(
                                    text = product.productTitle.titleName,
                                    color = config.textColor,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = config.fontFamily,
                                    maxLines = 3,
                                    style = config.textStyle,
                                )
                                Text(
                                    text = product.productTitle.titleDescription,
                                    color = config.subtextColor,
                                    fontSize = 13.sp,
                                    style = config.textStyle,
                                )
                            }
                        }
                        // The modifier order makes a 0.5dp vertical line with 4dp of space on each
                        // side, inset 2dp from the top and bottom of the card.
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .fillMaxHeight()
                                .width(0.5.dp)
                                .padding(vertical = 2.dp)
                        )
                        // The fixed 76dp width keeps the review block the same size on every page,
                        // whatever length the product text has.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(76.dp),
                            verticalArrangement = Arrangement.Center,
                        ) {
                            // The review count is drawn on a single line in the social text color.
                            // It is centered across the full 76dp width.
                            Text(
                                text = product.reviewsAmount.toString(),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .fillMaxWidth()
                                    .padding(vertical = 6.dp),
                                color = config.socialTextColor,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = config.altFontFamily,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                            )
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.CenterHorizontally),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = "mentions in",
                                    color = config.textColor,
                                    fontSize = 13.sp,
                                    fontFamily = config.fontFamily,
                                    lineHeight = 16.sp,
                                )
                                Text(
                                    text = "SOCIAL MEDIA",
                                    modifier = Modifier.padding(top = 2.dp),
                                    color = config.socialTextColor,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                    fontFamily = config.altFontFamily,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 16.sp,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
            }
        }
        // One dot is drawn for each page. Because currentPage is read during composition, the dots
        // recompose on each page change. For example, with 4 products on page 2, the third dot
        // uses the full textColor and the other three use textColor at 0.3 alpha.
        Row(
            modifier = Modifier
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            for (i in 0 until pagerState.pageCount) {
                val color = if (pagerState.currentPage == i) {
                    LocalSocialWallDeviceUIConfigComposition.current.textColor
                } else {
                    LocalSocialWallDeviceUIConfigComposition.current.textColor.copy(alpha = 0.3f)
                }
                // The 2dp padding comes before clip and size, so each dot is an 8dp circle with
                // 2dp of space around it, in addition to the 6dp row spacing.
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color = color)
                        .size(8.dp)
                )
            }
        }
    }
}

/**
 * A preview wrapper that fills the bar with mock products and keeps the defaults for title,
 * initialPage and the click handler.
 */
@Composable
fun SWBottomBarScreenPreview() {
    // The context is the receiver that getMockDeviceCategories is called on.
    val context = LocalContext.current

    // first() throws if the mock data has no categories. Only the products of the first category
    // are shown.
    val products = context.getMockDeviceCategories().first().products
    // onPageChanged is a no-op here, so page changes in the preview have no effect outside the bar
    // itself.
    SWBottomBarScreen(
        products = products,
        onPageChanged = {},
    )
}
