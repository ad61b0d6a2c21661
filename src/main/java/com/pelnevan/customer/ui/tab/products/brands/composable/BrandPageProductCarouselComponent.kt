/*
 * Renders a carousel of products from the component, one product per pager page, with an optional
 * title above and a page indicator below. Each item's flags are set by looking up the product's
 * defaultSkuOrCode in the three key lists the caller passes in. Every tap and every page view is
 * sent up through onAction as a BrandProductAction, and most of them carry the page index. When
 * the component's product list is null or empty, nothing is drawn at all.
 */
package com.pelnevan.customer.ui.tab.products.brands.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.pager.HorizontalPagerIndicator
import com.gartetra.aswlegolas.model.component.LGProductCarouselComponent
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.product.ProductItem
import com.pelnevan.customer.ui.tab.products.brands.data.BrandProductAction

/**
 * The only state held here is the pager position, which comes from rememberPagerState. If onAction
 * is null, every action is dropped without error.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrandPageProductCarouselComponent(
    productIdsWishlist: List<String>,
    addToCartIdsInProgress: List<String>,
    addToWishlistIdsInProgress: List<String>,
    component: LGProductCarouselComponent,
    onAction: ((BrandProductAction) -> Unit)? = null
) {
    // This guard comes before the title, so a carousel with no products also hides its title, and
    // the pager is never created with zero pages.
    component.products?.let { productList ->
        if (productList.isNotEmpty()) {
            // The page count is given as a lambda, so the pager reads productList.size itself. For
            // example, five products give pages 0 to 4, and each page number is then used directly
            // to index productList below.
            val pageState = rememberPagerState(pageCount = { productList.size })
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is shown only when it is neither null nor empty, so a blank title
                // leaves no gap above the pager.
                component.title?.let { title ->
                    if (title.isNotEmpty()) {
                        Text(
                            modifier = Modifier.padding(16.dp),
                            text = title,
                            fontSize = 21.sp,
                            fontWeight = FontWeight.Black,
                            fontFamily = primaryFont,
                            letterSpacing = 1.24.sp,
                            lineHeight = 22.sp
                        )
                    }
                }
                // Each page fills the full width and shows one product centred in a Box, so the
                // product at index page lines up with pager position page.
                HorizontalPager(
                    state = pageState,
                    modifier = Modifier.fillMaxWidth()
                ) { page ->
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The wishlist, wishlist-loading and cart-loading flags depend on whether
                        // this product's id is in the matching list passed in. The cart and
                        // selection callbacks also carry the page index.
                        ProductItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp)
                                .border(
                                    width = Dp.Hairline,
                                    color = DividerDefaults.color,
                                    shape = RoundedCornerShape(4.dp)
                                ),
                            product = productList[page],
                            isSelected = !addToCartIdsInProgress.contains(productList[page].defaultSkuOrCode),
                            isWishlisted = addToWishlistIdsInProgress.contains(productList[page].defaultSkuOrCode),
                            isPromoShown = productIdsWishlist.contains(productList[page].defaultSkuOrCode),
                            onAddToCart = {
                                onAction?.invoke(BrandProductAction.AddToCart(it, page))
                            },
                            onFavorite = { product, add ->
                                onAction?.invoke(BrandProductAction.ProductWishlistToggle(product, add))
                            },
                            onProductSelected = {
                                onAction?.invoke(BrandProductAction.ProductSelected(it, page))
                            }
                        )
                        // The effect is keyed on both the product and the page, so it runs once
                        // each time that page enters composition. A page that is scrolled out of
                        // composition and back reports ProductViewed again, and so does a page
                        // whose product changes.
                        LaunchedEffect(productList[page], page) {
                            onAction?.invoke(BrandProductAction.ProductViewed(productList[page], page))
                        }
                    }
                }
                // With exactly one product there is nothing to page between, so no indicator dots
                // are drawn.
                if (productList.size > 1) {
                    // pageCount is passed in directly and uses the same productList.size as the
                    // pager's count lambda, so the dots match the pages.
                    HorizontalPagerIndicator(
                        pagerState = pageState,
                        pageCount = productList.size,
                        modifier = Modifier.padding(top = 16.dp)
                    )
                }
            }
        }
    }
}
