/*
 * Draws a general tab section: a header, then a scrollable row of tabs, then a horizontal pager
 * with one page for each nested component. A single pager state is shared by the tab row and the
 * pager, so the highlighted tab always matches the page on screen. Each page chooses its content
 * from the type of its nested component: either promo banners or a product carousel. The
 * in-progress lists, the wishlist ids and every callback are only passed down to the child
 * composables.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.generaltab

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfGeneralTabComponent
import com.gartetra.aswgandalf.model.GandalfNavigationTabWithProductCarouselComponent
import com.gartetra.aswgandalf.model.GandalfNavigationTabWithPromoBannersComponent
import com.pelnevan.customer.common.ColorIds
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

@Composable
fun GandalfGeneralTabComposable(
    item: GandalfGeneralTabComponent,
    addToCartIdsInProgress: List<String>,
    addToWishlistIdsInProgress: List<String>,
    productIdsInWishlist: List<String>,
    modifier: Modifier = Modifier,
    onBannerSelected: (LinkInteraction) -> Unit,
    onProductSelected: (Product, Int) -> Unit,
    onBannerViewed: (GandalfGeneralTabComponent, GandalfComponent, Int) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onProductViewed: (Product, Int) -> Unit,
) {
    // A null nested list is treated as empty, which gives the pager zero pages.
    val nestedComponents = item.gandalfNestedComponents ?: emptyList()
    // The page count is read through a lambda, so the pager picks up the size of the current
    // nestedComponents on each recomposition.
    val pagerState =
        rememberPagerState(pageCount = { nestedComponents.size })

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        GandalfGeneralTabHeader(item = item)

        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            edgePadding = 16.dp,
            indicator = { tabPositions ->
                // Outlined indicator that follows the pager's current page
                Box(
                    modifier =
                        with(TabRowDefaults) {
                            // The indicator looks up the tab position by the pager's current page,
                            // so the tabs emitted below must line up index for index with the
                            // pages.
                            Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                        }
                            .fillMaxHeight()
                            .border(
                                width = 2.dp,
                                color = colorResource(ColorIds.tabIndicator),
                                shape = RoundedCornerShape(4.dp),
                            ),
                )
            },
            divider = {},
        ) {
            // The tabs get the same pager state that drives the indicator and the pager below.
            GandalfGeneralTabs(nestedComponents, pagerState)
        }

        Spacer(
            modifier = Modifier.height(10.dp),
        )

        // Every page is a full-width box with a fixed height of 340dp, whatever it contains.
        HorizontalPager(state = pagerState) { page ->
            Box(
                modifier = Modifier.fillMaxWidth().height(340.dp),
            ) {
                // The page index picks the nested component. For example, with [banners,
                // carousel], page 0 shows banners and page 1 shows products. Any other component
                // type leaves the page as an empty 340dp box.
                when (val nestedItem = nestedComponents[page]) {
                    is GandalfNavigationTabWithPromoBannersComponent -> {
                        // A null banner list becomes empty. The parent item goes along with
                        // onBannerViewed, whose signature takes the general tab component as its
                        // first argument.
                        GandalfGeneralTabPromoBanners(
                            nestedItem.gandalfBanners ?: emptyList(),
                            item,
                            onBannerSelected,
                            onBannerViewed,
                            Modifier.fillMaxHeight(),
                        )
                    }
                    is GandalfNavigationTabWithProductCarouselComponent -> {
                        // A null product list becomes empty before it reaches the carousel.
                        GandalfGeneralTabProducts(
                            nestedItem.gandalfProducts ?: emptyList(),
                            addToWishlistIdsInProgress,
                            addToCartIdsInProgress,
                            productIdsInWishlist,
                            onProductSelected,
                            onAddToCart,
                            onToggleWishlist,
                            onProductViewed,
                            Modifier.fillMaxHeight(),
                        )
                    }
                    else -> Unit
                }
            }
        }
    }
}
