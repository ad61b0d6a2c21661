package com.pelnevan.customer.ui.tab.products.pdp.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.paging.compose.LazyPagingItems
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.swogo.SwogoConfigUI
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsData
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsUIState
import com.pelnevan.customer.ui.tab.products.pdp.ui.components.productDetailContent
import com.pelnevan.customer.ui.tab.products.pdp.ui.components.productDetailFooter
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.swipeToBuySheet

/**
 * Opted in because rememberModalBottomSheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductDetailsScreenComposable(data: ProductDetailsData,
                                   state: ProductDetailsUIState,
                                   onAddToBag: () -> Unit,
                                   onBuyNow: (Product, Int) -> Unit,
                                   onPurchase: (Product, Int) -> Unit,
                                   onWishlist: () -> Unit,
                                   onShare: () -> Unit,
                                   onNotify: () -> Unit,
                                   onOther: () -> Unit,
                                   state2: ScrollState,
                                   onTap: (Product) -> Unit,
                                   state3: TaggstarInteractor.TaggstarUiState,
                                   state4: PowerReviewsInteractor.PowerReviewsUiState,
                                   products: LazyPagingItems<Product>,
                                   onSeeAllForProduct: (Product) -> Unit,
                                   relatedContent: (Product) -> Unit,
                                   item: @Composable (Int) -> Unit,
                                   onNotifyMe: () -> Unit,
                                   onRequestSkuRefresh: () -> Unit,
                                   onRecommendedClick: (Product, Int) -> Unit,
                                   onRecommendedImpression: (Product, Int) -> Unit,
                                   config: SwogoConfigUI,
                                   onSwogoRelatedProductSelected: (Product) -> Unit,
                                   onSwogoRecommendationProductSelected: (Product, Int) -> Unit,
                                   onRequestSwogoContentsLoad: (Product, Int) -> Unit) {
    Box {
        // Footer is measured before content so its height can become the content's bottom padding.
        // The slot ids "footer" and "content" must stay distinct and stable across recompositions.
        SubcomposeLayout { constraints ->
            // Measure Footer
            val footerPlaceable = subcompose("footer") {
                // True only while this product's default SKU or code is in the in-progress set, so
                // other products' requests don't show here.
                val addToCartInProgress =
                    data.product.getDefaultSkuOrCode() in
                        state.addToCartIdsInProgress.ids

                productDetailFooter(
                    data.product,
                    data.isSwipeToBuyEnabled,
                    addToCartInProgress,
                    state.isEngravingEnabled,
                    onSwipeToBuyAction = { onPurchase(it, 0) },
                    onWishlist = onWishlist,
                    onShare = onShare,
                    onNotify = onNotify,
                    onOther = onOther
                )
            }.map { it.measure(constraints) }

            // Calculate Footer Height
            val footerHeight = footerPlaceable.sumOf { it.height }

            // Measure Content
            val contentPlaceables = subcompose("content") {
                // Content gets the full constraints and sits under the footer. Passing
                // bottomPadding stops the footer from hiding its last items.
                productDetailContent(
                    product = data.product,
                    scrollState = state2,
                    detailsState = data.detailsState,
                    onTap = onTap,
                    state = state,
                    state2 = state3,
                    state3 = state4,
                    products = products,
                    onSeeAllForProduct = onSeeAllForProduct,
                    relatedContent = relatedContent,
                    item = item,
                    onNotifyMe = onNotifyMe,
                    onRequestSkuRefresh = onRequestSkuRefresh,
                    onPurchase = onPurchase,
                    onRecommendedClick = onRecommendedClick,
                    onRecommendedImpression = onRecommendedImpression,
                    bottomPadding = footerHeight.toDp(),
                    config = config,
                    onSwogoRelatedProductSelected = onSwogoRelatedProductSelected,
                    onSwogoRecommendationProductSelected = onSwogoRecommendationProductSelected,
                    onRequestSwogoContentsLoad = onRequestSwogoContentsLoad
                )
            }.map { measurable ->
                measurable.measure(constraints)
            }

            // Takes the full max size, so the parent must give bounded constraints.
            layout(
                width = constraints.maxWidth,
                height = constraints.maxHeight
            ) {
                // Content is placed first so the footer, placed after it, draws on top.
                contentPlaceables.forEach { placeable ->
                    placeable.place(0, 0)
                }
                // Pins the footer to the bottom edge. For example, maxHeight 2000 and footerHeight
                // 160 give footerY 1840. With no footer, footerHeight is 0 and footerY equals
                // maxHeight.
                val footerY = constraints.maxHeight - footerHeight
                footerPlaceable.forEach { placeable ->
                    placeable.place(0, footerY)
                }
            }
        }

        // Swipe to buy sheet
        if (state.isSwipeToBuySheet) {
            // Drawn after the SubcomposeLayout in the Box, so the sheet sits above content and
            // footer. Its state is remembered only while the flag is true. Hiding and reopening
            // starts a fresh state, and skipPartiallyExpanded opens it fully expanded.
            swipeToBuySheet(
                product = data.product,
                sheetState = rememberModalBottomSheetState(
                    skipPartiallyExpanded = true
                ),
                onAddToBag = onAddToBag,
                onSwipeToBuyAction = onBuyNow,
                modifier = Modifier.fillMaxWidth())
        }
    }
}
