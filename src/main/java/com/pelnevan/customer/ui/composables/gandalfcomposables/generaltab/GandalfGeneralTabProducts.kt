/*
 * Shows a product list as a horizontal pager with two products stacked on each page and a page
 * indicator below it. Each page turns its page number into two positions in the full list. It
 * wraps the select and add-to-cart callbacks so they report that position, and it reports the
 * page's products as viewed. The in-progress and wishlist id lists go unchanged to every item. One
 * pager state drives both the pager and the indicator.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.generaltab

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.composables.pager.HorizontalPagerIndicator

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GandalfGeneralTabProducts(
    products: List<Product>,
    addToWishlistIdsInProgress: List<String>,
    addToCartIdsInProgress: List<String>,
    productIdsInWishlist: List<String>,
    onProductSelected: (product: Product, index: Int) -> Unit,
    onAddToCart: (product: Product, index: Int) -> Unit,
    onToggleWishlist: (product: Product, isWishlisted: Boolean) -> Unit,
    onProductViewed: (product: Product, index: Int) -> Unit,
    modifier: Modifier
) {
    // Two products per page, rounding up for an odd count
    val pageCount = remember(products.size) {
        // Keyed on the list size, so the count is recomputed only when the size changes; for
        // example 5 products gives 5 / 2 = 2 plus 1, so 3 pages, 4 products gives 2 pages and an
        // empty list gives 0 pages.
        products.size / 2 + if (products.size % 2 == 0) 0 else 1
    }

    // The lambda reads pageCount, so the pager follows a new count when the list size changes; it
    // always starts on the first page.
    val pagerState = rememberPagerState(initialPage = 0) { pageCount }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        HorizontalPager(pagerState) { index ->
            val firstProductIndex = index * 2
            val secondProductIndex = firstProductIndex + 1

            val firstProduct = products.getOrNull(firstProductIndex)
            // getOrNull gives null past the end; with 5 products, page 2 asks for position 5 and
            // gets null, so only one item is drawn there.
            val secondProduct = products.getOrNull(secondProductIndex)

            // Keyed on the page index, so it fires when this page's content enters composition
            // rather than on every recomposition, and reports positions in the whole list.
            LaunchedEffect(index) {
                firstProduct?.let {
                    onProductViewed(it, firstProductIndex)
                }

                secondProduct?.let {
                    onProductViewed(it, secondProductIndex)
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                if (firstProduct != null) {

                    // onFavorite is passed straight through, so wishlist toggles carry no list
                    // position, unlike selection and add-to-cart.
                    GandalfGeneralTabProductItem(
                        product = firstProduct,
                        onProductSelected = { product ->
                            onProductSelected(product, firstProductIndex)
                        },
                        addToWishlistIdsInProgress = addToWishlistIdsInProgress,
                        onFavorite = onToggleWishlist,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        addToCartIdsInProgress = addToCartIdsInProgress,
                        onAddToCart = { product ->
                            onAddToCart(product, firstProductIndex)
                        },
                        productIdsInWishlist = productIdsInWishlist
                    )
                }

                // The gap is added only between two items, so a lone last item has no trailing
                // space.
                if (firstProduct != null && secondProduct != null) {
                    Spacer(modifier = Modifier.height(10.dp))
                }

                if (secondProduct != null) {

                    GandalfGeneralTabProductItem(
                        product = secondProduct,
                        onProductSelected = { product ->
                            onProductSelected(product, secondProductIndex)
                        },
                        addToWishlistIdsInProgress = addToWishlistIdsInProgress,
                        onFavorite = onToggleWishlist,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        addToCartIdsInProgress = addToCartIdsInProgress,
                        onAddToCart = { product ->
                            onAddToCart(product, secondProductIndex)
                        },
                        productIdsInWishlist = productIdsInWishlist
                    )
                }
            }
        }

        // It uses the same pagerState and pageCount as the pager, so the highlighted dot follows
        // the page on screen.
        HorizontalPagerIndicator(
            modifier = Modifier.fillMaxWidth(),
            count = pageCount,
            pagerState = pagerState,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
