/*
 * Shows product suggestions as a horizontally paged carousel on the theme surface colour, with a
 * page indicator below the pager. Each page renders one product item, and tapping it reports that
 * product and its page index to the caller. One pager state drives both the pager and the
 * indicator, so they stay on the same page.
 */
package com.pelnevan.customer.common.ui.search.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.composables.pager.HorizontalPagerIndicator

@Composable
fun SearchProductSuggestionsCarousel(
    products: List<Product>,
    onProductClicked: (Product, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered before the emptiness check so the state survives recomposition; the page count
    // lambda reads the current list size.
    val pagerState = rememberPagerState { products.size }
    // An empty list renders nothing at all, not even the indicator.
    if (products.isNotEmpty()) {
        Column(
            modifier = modifier.background(MaterialTheme.colorScheme.surface),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 30.dp),
                pageSpacing = 30.dp
            ) { page ->
                val product = products[page]
                // The page index passed on click is the product's position in the list.
                SearchProductSuggestionItem(
                    product = product,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = { onProductClicked(product, page) }
                        )
                )
            }
            HorizontalPagerIndicator(
                count = pagerState.pageCount,
                pagerState = pagerState
            )
        }
    }
}
