/*
 * Renders a titled, horizontally scrolling carousel of product tiles and forwards taps,
 * add-to-cart, wishlist toggles and view events to the caller. The component overload pulls the
 * layout type, products and title out of a GandalfProductCarouselComponent and delegates to the
 * list overload. The list overload derives each product's cart and wishlist flags from the three
 * id lists and hands each product to ProductListItem. ProductListItem picks a compact mini tile or
 * a bordered full ProductItem according to the layout, and reduces its single-argument callbacks
 * to the caller's product-plus-index form.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.products.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswgandalf.model.GandalfLayout
import com.gartetra.aswgandalf.model.GandalfProductCarouselComponent
import com.pelnevan.customer.common.analytics.isListItemVisible
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.ui.composables.product.ProductItem
import com.pelnevan.customer.ui.composables.gandalfcomposables.products.components.GandalfProductCarouselTitle
import com.pelnevan.customer.ui.composables.gandalfcomposables.products.mini.components.GandalfProductMiniTileItem

@Composable
fun GandalfProductCarouselComposable(
    layout: GandalfLayout,
    products: List<Product>,
    countryCode: String?,
    addToCartIdsInProgress: List<String>,
    addToWishlistIdsInProgress: List<String>,
    productIdsInWishlist: List<String>,
    title: String?,
    modifier: Modifier = Modifier,
    onProductSelected: (Product, Int) -> Unit,
    onOpenMiniPdp: (sku: String) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onToggleWishlist: (product: Product, isWishlisted: Boolean) -> Unit,
    onProductViewed: (Product, index: Int) -> Unit,
) {
    // With an empty list nothing is emitted, not even the title, so an empty carousel takes no
    // space in the page.
    if (products.isNotEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            GandalfProductCarouselTitle(title = title)
            // The remembered state keeps the scroll position across recompositions and is what
            // isListItemVisible reads to decide which indices are on screen.
            val listState = rememberLazyListState()
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                state = listState,
                contentPadding = PaddingValues(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Cart, wishlist and in-progress state is matched on defaultSkuOrCode, so the
                // three id lists must hold that same identifier. The index passed to the callbacks
                // is the product's position in the products list.
                itemsIndexed(products) { index, product ->
                    val isAddingToCart =
                        addToCartIdsInProgress.contains(product.defaultSkuOrCode)
                    val isAddingToWishlist =
                        addToWishlistIdsInProgress.contains(product.defaultSkuOrCode)
                    val isInWishlist =
                        productIdsInWishlist.contains(product.defaultSkuOrCode)
                    // The index is captured here, so ProductListItem's one-argument callbacks
                    // reach the caller as (product, index). onAddToCart forwards the product it
                    // receives rather than the captured one.
                    ProductListItem(
                        product = product,
                        layout = layout,
                        countryCode = countryCode,
                        isAddingToCart = isAddingToCart,
                        isAddingToWishlist = isAddingToWishlist,
                        isInWishlist = isInWishlist,
                        onProductSelected = { onProductSelected(product, index) },
                        onAddToCart = { onAddToCart(it, index) },
                        onOpenMiniPdp = onOpenMiniPdp,
                        onToggleWishlist = onToggleWishlist,
                    )

                    // Check for product viewed event
                    if (listState.isListItemVisible(index)) {
                        // This runs whenever this item's content composes and the visibility check
                        // passes, so the callback may be invoked more than once for the same
                        // index.
                        onProductViewed(product, index)
                    }
                }
            }
        }
    }
}

@Composable
fun GandalfProductCarouselComposable(
    item: GandalfProductCarouselComponent,
    countryCode: String?,
    addToCartIdsInProgress: List<String>,
    addToWishlistIdsInProgress: List<String>,
    productIdsInWishlist: List<String>,
    modifier: Modifier = Modifier,
    onProductSelected: (Product, Int) -> Unit,
    onOpenMiniPdp: (sku: String) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onToggleWishlist: (product: Product, isWishlisted: Boolean) -> Unit,
    onProductViewed: (Product, index: Int) -> Unit,
) {
    val layout = item.layout
    // layoutType() is recomputed only when item.layout changes. A new item with an equal layout
    // value reuses the cached result.
    val gandalfLayout = remember(layout) { item.layoutType() }
    // A null product list becomes an empty one, which the list overload renders as nothing.
    val products = item.gandalfProducts ?: emptyList()
    GandalfProductCarouselComposable(
        layout = gandalfLayout,
        products = products,
        countryCode = countryCode,
        addToCartIdsInProgress = addToCartIdsInProgress,
        addToWishlistIdsInProgress = addToWishlistIdsInProgress,
        productIdsInWishlist = productIdsInWishlist,
        title = item.title,
        modifier = modifier,
        onProductSelected = onProductSelected,
        onOpenMiniPdp = onOpenMiniPdp,
        onAddToCart = onAddToCart,
        onToggleWishlist = onToggleWishlist,
        onProductViewed = onProductViewed,
    )
}

@Composable
private fun ProductListItem(
    product: Product,
    layout: GandalfLayout,
    countryCode: String?,
    isAddingToCart: Boolean,
    isAddingToWishlist: Boolean,
    isInWishlist: Boolean,
    onProductSelected: (Product) -> Unit,
    onAddToCart: (Product) -> Unit,
    onOpenMiniPdp: (sku: String) -> Unit,
    onToggleWishlist: (product: Product, isWishlisted: Boolean) -> Unit,
) {
    // Only MINI_TILE gets the compact tile. Every other GandalfLayout value falls through to the
    // bordered full ProductItem.
    when (layout) {
        GandalfLayout.MINI_TILE -> {
            // The mini tile has no wishlist controls, so the wishlist flags and onOpenMiniPdp go
            // unused on this path.
            GandalfProductMiniTileItem(
                product = product,
                showLowestPrice = countryCode == "IE",
                canAddToCart = !isAddingToCart,
                onAddToCart = onAddToCart,
                onProductSelected = onProductSelected,
            )
        }

        else -> {
            // Each card is at least 408dp tall, at most 240dp wide and outlined by a hairline
            // border in the theme's outline colour.
            ProductItem(
                modifier = Modifier
                    .border(
                        width = Dp.Hairline,
                        color = MaterialTheme.colorScheme.outline,
                    )
                    .heightIn(min = 408.dp)
                    .sizeIn(maxWidth = 240.dp),
                product = product,
                isSelected = !isAddingToCart,
                isWishlisted = isAddingToWishlist,
                isPromoShown = isInWishlist,
                onAddToCart = {
                    if (it.hasVariants) {
                        // A product with variants is not added directly. Instead the mini product
                        // page opens for its default SKU or code, with orEmpty turning a null code
                        // into an empty string.
                        onOpenMiniPdp(it.defaultSkuOrCode.orEmpty())
                    } else {
                        // Only products without variants reach onAddToCart, which the list
                        // overload then pairs with the item's index.
                        onAddToCart(it)
                    }
                },
                onFavorite = { selectedProduct, isWishlisted ->
                    onToggleWishlist(selectedProduct, isWishlisted)
                },
                onProductSelected = onProductSelected,
            )
        }
    }
}
