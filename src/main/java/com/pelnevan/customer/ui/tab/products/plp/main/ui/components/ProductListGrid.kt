/*
 * Renders a paged product list as a two-column lazy grid, made of an optional full-width brand
 * banner, a loading row while earlier pages prepend, a full-width product count, one cell per
 * loaded product, and a loading row while later pages append. Each product cell checks the cart
 * and wishlist sets in the UI state using the product's default SKU or code. It looks up a social
 * proof message from the taggstar state only while the cell counts as visible in the grid. Clicks
 * and views go back through the callback lambdas, with the product's paging index added where the
 * caller needs it.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.analytics.isGridItemVisible
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ui.composables.list.addVerticalGridPaginationLoading
import com.pelnevan.customer.common.ui.composables.product.ProductItem
import com.pelnevan.customer.ui.tab.products.brands.composable.BrandPageInfoBanner
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductListUIState

/**
 * The taggstar state comes in as a lambda, so it is only read inside visible product cells rather
 * than when the whole grid composes.
 */
@Composable
fun ProductListGrid(
    listId: ListId,
    gridState: LazyGridState,
    pagingData: LazyPagingItems<Product>,
    taggstarState: () -> TaggstarInteractor.TaggstarUiState?,
    onAddToCart: (Product, Int) -> Unit,
    onFavorite: (Product, Boolean) -> Unit,
    onProductSelected: (Product, Int) -> Unit,
    onProductViewed: (Product, Int, ListId) -> Unit,
    uiState: ProductListUIState,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The banner is added only when a brand URL is present, and it spans both columns so it
        // sits above everything else.
        uiState.brandUrl?.let { imageUrl ->
            item(span = { GridItemSpan(2) }) {
                BrandPageInfoBanner(url = imageUrl, inverted = uiState.isBrandInvertedColorsLogicEnabled)
            }
        }

        // Header loading item when prepending
        if (pagingData.loadState.prepend is LoadState.Loading) {
            // Placed before the count row, so the spinner appears at the very top while an earlier
            // page loads.
            addVerticalGridPaginationLoading()
        }

        // Products count info
        item(span = { GridItemSpan(2) }) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(ResourceIds.productsCountLabel, uiState.productsCount),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // Product items
        items(count = pagingData.itemCount) { index ->
            val product = pagingData[index]
            // A null entry from the paging items yields an empty cell, with no product UI and no
            // view callback.
            if (product != null) {
                // The message is remembered per composed cell, so it keeps the last value found
                // while the cell is not counted as visible.
                var socialProofMessage by remember { mutableStateOf<SocialProofMessage?>(SocialProofMessage()) }
                // Products match on baseProduct, falling back to code. With baseProduct null and
                // code X, only a proof whose product id is X matches. No match stores null, which
                // clears any earlier message.
                if (gridState.isGridItemVisible(index)) {
                    // Find matching social proof message for this product
                    socialProofMessage = taggstarState()?.taggstarPlpResult?.socialProof
                        ?.find { proof -> proof.product?.id == (product.baseProduct ?: product.code) }
                        ?.messages?.firstOrNull()
                }

                // These three checks all key on defaultSkuOrCode, so the ID sets in the UI state
                // must hold that same key for a product to match.
                val isAddToCartInProgress =
                    uiState.addToCartIdsInProgress.contains(product.defaultSkuOrCode)
                val isInWishlist = uiState.productIdsWishlist.contains(product.defaultSkuOrCode)
                val isAddToWishlistInProgress =
                    uiState.addToWishlistIdsInProgress.contains(product.defaultSkuOrCode)
                // onFavorite is passed through unchanged and gets no index, while the add-to-cart
                // and selection callbacks are wrapped to include the index.
                ProductItem(
                    modifier = Modifier.padding(8.dp),
                    product = product,
                    isSelected = !isAddToCartInProgress,
                    isWishlisted = isAddToWishlistInProgress,
                    isPromoShown = isInWishlist,
                    message = socialProofMessage,
                    onAddToCart = { onAddToCart(product, index) },
                    onFavorite = onFavorite,
                    onProductSelected = { product -> onProductSelected(product, index) },
                )

                // This runs on every composition of the cell while it is visible, so the same
                // product can reach onProductViewed more than once.
                if (gridState.isGridItemVisible(index)) {
                    onProductViewed(product, index, listId)
                }
            }
        }

        // Footer loading item when appending
        if (pagingData.loadState.append is LoadState.Loading) {
            // Added after all product cells, so the spinner trails the list while the next page
            // loads.
            addVerticalGridPaginationLoading()
        }
    }
}
