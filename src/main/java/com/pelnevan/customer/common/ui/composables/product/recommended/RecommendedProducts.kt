/*
 * Renders a recommended-products section: a title row, a swipeable carousel of product cards, and
 * a button that leads to a product listing. One UiState drives every visible part: the title shows
 * while loading or once products exist, a spinner shows only while loading with no products yet,
 * and the carousel slides in only when the list is non-empty. Each card's flags come from matching
 * the product's defaultSkuOrCode against the three id lists, and the card callbacks are forwarded
 * with the page index so callers know which carousel position was acted on.
 */
package com.pelnevan.customer.common.ui.composables.product.recommended

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.progressSemantics
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.pager.HorizontalPagerIndicator
import kotlin.math.absoluteValue

/**
 * The three id lists are matched against defaultSkuOrCode, not any other product id, so callers
 * must fill them with the same kind of value.
 */
@Composable
internal fun RecommendedProducts(
    recommendedProducts: UiState<List<Product>>,
    addToCartIdsInProgress: List<String>,
    addToWishlistIdsInProgress: List<String>,
    productIdsInWishlist: List<String>,
    onRecommendedProductSelected: (Product, Int) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onToggleWishlist: (Product, Int) -> Unit,
    onRequestStockNotification: (String) -> Unit,
    navigateToProducts: () -> Unit
) {
    Column {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {

            // With a loading state and no data, the title shows next to the spinner; once loaded
            // with an empty or null list, the whole row is empty and only the button below
            // remains.
            if (
                recommendedProducts.isLoading ||
                !recommendedProducts.dataValue().isNullOrEmpty()
            ) {

                Text(
                    text = stringResource(
                        id = R.string.product_details_page__section_recommended_products_title
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(bottom = 16.dp),
                    fontFamily = primaryFont,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 27.sp,
                    textAlign = TextAlign.Center,
                )
            }

            // A refresh that still holds earlier products shows no spinner here, because the
            // carousel is already visible.
            if (
                recommendedProducts.isLoading &&
                recommendedProducts.dataValue().isNullOrEmpty()
            ) {

                CircularProgressIndicator(
                    modifier = Modifier
                        .progressSemantics()
                        .requiredSize(32.dp)
                        .padding(end = 16.dp)
                )
            }
        }

        // Enter slides the carousel up from one full height below over 250 ms; exit moves it down
        // by its full height with the default animation spec.
        AnimatedVisibility(
            visible = !recommendedProducts.dataValue().isNullOrEmpty(),
            enter = slideInVertically(
                animationSpec = tween(250),
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(targetOffsetY = { it })
        ) {

            Column {

                // A null list gives zero pages; the pager reads this captured count through its
                // lambda, and the count is recomputed on each recomposition.
                val pageCount = recommendedProducts.dataValue()?.size ?: 0
                val pagerState = rememberPagerState(pageCount = { pageCount })

                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 8.dp)
                ) { page ->

                    Box(
                        modifier = Modifier
                            .graphicsLayer {
                                // Shrink and fade pages as they scroll away from the current one
                                val pageOffset = (
                                    (pagerState.currentPage - page) +
                                        pagerState.currentPageOffsetFraction
                                ).absoluteValue
                                // Each page's distance from the scroll position is clamped to
                                // 0..1, in either swipe direction. Offset 0.4 gives
                                // fraction 0.6, so scale = 0.85 + 0.15 × 0.6 = 0.94.
                                val scale = lerp(
                                    start = 0.85f,
                                    stop = 1f,
                                    fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                )
                                // Both axes get the same factor, so cards keep their aspect ratio
                                // while shrinking.
                                scaleX = scale
                                scaleY = scale
                                // Uses the same clamped fraction as the scale: an offset of 0.4
                                // gives alpha = 0.5 + 0.5 × 0.6 = 0.8, and pages one or more away
                                // stay at half opacity.
                                alpha = lerp(
                                    start = 0.5f,
                                    stop = 1f,
                                    fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                )
                            }
                            .fillMaxWidth()
                    ) {

                        // The also block draws nothing for this page when the data is null.
                        recommendedProducts.dataValue()?.get(page)?.also { product ->

                            val isAddingToCart =
                                addToCartIdsInProgress.contains(product.defaultSkuOrCode)

                            // Passed to the item negated below, so it receives false while a
                            // wishlist request for this product is pending.
                            val isAddingToWishlist =
                                addToWishlistIdsInProgress.contains(product.defaultSkuOrCode)

                            val isInWishlist =
                                productIdsInWishlist.contains(product.defaultSkuOrCode)

                            // The stock-notification callback is dropped when the product has no
                            // defaultSkuOrCode, and the wishlist callback discards the item's
                            // second argument in favour of the page index.
                            RecommendedProductItem(
                                product,
                                isInWishlist,
                                isAddingToCart,
                                Modifier
                                    .align(Alignment.Center)
                                    .clickable {
                                        // The whole card is tappable and reports the product with
                                        // its carousel position.
                                        onRecommendedProductSelected(product, page)
                                    },
                                !isAddingToWishlist,
                                {
                                    // The product comes from the item's callback argument, while
                                    // the position is always this page.
                                    onAddToCart(it, page)
                                },
                                { p ->
                                    p.defaultSkuOrCode?.let(onRequestStockNotification)
                                },
                                { p, _ -> onToggleWishlist(p, page) },
                            )
                        }
                    }
                }

                // The indicator is hidden for a single product, where there is nothing to swipe
                // to.
                if (pageCount > 1) {

                    HorizontalPagerIndicator(
                        pageCount,
                        pagerState,
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(18.dp)
                    )
                }
            }
        }


        // Shown in every state, including loading and empty, so the listing stays reachable even
        // when no recommendations appear.
        LargeCtaButton(
            text = stringResource(
                id = R.string.product_details_page__section_recommended_products_cta
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            onClick = navigateToProducts
        )
    }
}
