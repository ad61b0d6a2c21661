/*
 * Shows recommended products as a horizontally scrolling row inside a collapsible section. Only
 * the Product entries of the feature list are drawn. Each card's state flags come from checking
 * whether the product's default SKU or code is in one of the three id lists. Card clicks go back
 * to the caller with the card's position in the row, and a launched effect reports each card as
 * viewed.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ui.composables.product.ProductItem
import com.pelnevan.customer.common.ui.composables.section.CollapsibleSection

/**
 * Holds no state of its own: the products and in-progress id lists come from the caller, and every
 * user action leaves through the callbacks. onFavorite is handed straight to the card.
 */
@Composable
fun ProductDetailRecommendedProducts(
    products: FeatureList,
    productIdsWishlist: FeatureList,
    addToCartIdsInProgress: FeatureList,
    addToWishlistIdsInProgress: FeatureList,
    onAddToCart: (product: Product, pos: Int?) -> Unit,
    onFavorite: (product: Product, add: Boolean) -> Unit,
    onProductSelected: (product: Product, pos: Int?) -> Unit,
    onRecommendedProductViewed: (product: Product, pos: Int?) -> Unit,
    modifier: Modifier = Modifier
) {
    CollapsibleSection(
        title = stringResource(R.string.title_recommended_products),
        modifier = modifier
    ) {
        // Remembered inside the section content, so the scroll position is kept across
        // recompositions while that content stays composed.
        val listState = rememberLazyListState()

        LazyRow(
            state = listState,
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            // pos is the index after filtering, so for items [Banner, A, B] product A gets 0, not
            // 1.
            itemsIndexed(products.items.filterIsInstance<Product>()) { pos, item ->
                ProductItem(
                    modifier = Modifier
                        .border(
                            Dp.Hairline,
                            DividerDefaults.color
                        ),
                    product = item,
                    isSelected = item.defaultSkuOrCode?.let { it in addToCartIdsInProgress.items } != true,
                    isWishlisted = item.defaultSkuOrCode?.let { it in addToWishlistIdsInProgress.items } == true,
                    isPromoShown = item.defaultSkuOrCode?.let { it in productIdsWishlist.items } == true,
                    onAddToCart = {
                        onAddToCart(
                            item,
                            pos
                        )
                    },
                    onFavorite = onFavorite,
                    onProductSelected = {
                        onProductSelected(
                            item,
                            pos
                        )
                    }
                )

                // Reported once each time the item enters composition
                LaunchedEffect(item, pos) {
                    // Because item and pos are the effect's keys, the report is sent again if the
                    // Product in this slot or its index changes, as after a list refresh.
                    onRecommendedProductViewed(item, pos)
                }
            }
        }
    }
}
