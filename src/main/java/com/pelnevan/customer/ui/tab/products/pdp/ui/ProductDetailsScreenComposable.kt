/*
 * Lays out the loaded product page by measuring the footer first and then the scrolling content,
 * so the content can reserve bottom space equal to the footer's measured height. Both pieces are
 * measured against the same incoming constraints. The content is placed at the top-left and the
 * footer is pinned to the bottom edge over it. The footer's add-to-cart availability comes from
 * whether the product's default SKU or code is in the in-progress add-to-cart set held in the UI
 * state. All user actions are passed straight through as callbacks, and the swipe-to-buy sheet is
 * composed beside the layout only while the UI state flags it open.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.paging.compose.LazyPagingItems
import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.swogo.SwogoConfigUI
import com.gartetra.swogo.ui.utils.CartAction
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.pdp.data.PDPNavigationSection
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsData
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsUIState
import com.pelnevan.customer.ui.tab.products.pdp.ui.components.ProductDetailContent
import com.pelnevan.customer.ui.tab.products.pdp.ui.components.ProductDetailFooter
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.SwipeToBuySheet

/**
 * The loaded product page: the scrolling content with the footer pinned over its bottom, and the
 * swipe-to-buy sheet while it is open.
 * Opted in because rememberModalBottomSheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductDetailsScreenComposable(data: ProductDetailsData,
                                   state: ProductDetailsUIState,
                                   scrollState: ScrollState,
                                   taggstarUiState: TaggstarInteractor.TaggstarUiState?,
                                   powerReviewsUiState: PowerReviewsInteractor.PowerReviewsUiState,
                                   powerReviewsPagingResult: LazyPagingItems<PagingResult>,
                                   swogoConfigUi: SwogoConfigUI,
                                   onToggleWishlist: (Product, Boolean) -> Unit,
                                   onVariantSelected: (String) -> Unit,
                                   onAddToCart: (Product, Int) -> Unit,
                                   onRequestStockNotification: () -> Unit,
                                   onRecommendedProductSelected: (Product, Int) -> Unit,
                                   onRecommendedProductViewed: (Product, Int) -> Unit,
                                   onFragranceFinderListSelect: (ProductsDestinations.FragranceFinder.Params) -> Unit,
                                   onReadAllReviewsClicked: (String, Int?, Float?) -> Unit,
                                   onRatingBarClicked: () -> Unit,
                                   onReviewsViewed: () -> Unit,
                                   onOpenGiftWrapSheet: () -> Unit,
                                   onOpenEngravingSheet: () -> Unit,
                                   onBrandClick: (MasterBrand) -> Unit,
                                   onSwipeToBuyClicked: () -> Unit,
                                   onSwipeToBuyDismissed: () -> Unit,
                                   onExternalPayment: (String, PaymentMethod) -> Unit,
                                   onSwogoAction: (CartAction) -> Unit,
                                   onProductSectionPositioned: (PDPNavigationSection, Int?) -> Unit) {
    // The Box lets the swipe-to-buy sheet compose as a sibling over the measured layout rather
    // than inside its measurement pass.
    Box {
        // SubcomposeLayout is needed because the content's composition depends on the footer
        // height, which is known only after the footer has been measured; a plain Layout composes
        // all of its children before any of them is measured.
        SubcomposeLayout { constraints ->
            // Measure Footer
            val footerPlaceable = subcompose("footer") {
                // True only when the product has a default SKU or code and that value is in the
                // in-progress set; a null code gives false, so the footer stays available.
                val addToCartInProgress =
                    data.product.defaultSkuOrCode?.let { it in state.addToCartIdsInProgress.items } == true

                // The footer's add-to-cart forwards the product with a fixed second argument of 0,
                // whereas the content passes its own two arguments through unchanged.
                ProductDetailFooter(
                    product = data.product,
                    showSwipeToBuy = data.isSwipeToBuyEnabled,
                    isCaAvail = !addToCartInProgress,
                    showEngraving = state.isEngravingEnabled,
                    onAddToCart = { onAddToCart(it, 0) },
                    onRequestStockNotification = onRequestStockNotification,
                    onOpenGiftWrapSheet = onOpenGiftWrapSheet,
                    onOpenEngraving = onOpenEngravingSheet,
                    onSwipeToBuyClicked = onSwipeToBuyClicked,
                )
            }.map { it.measure(constraints) }

            // Calculate Footer Height
            val footerHeight = footerPlaceable.sumOf { it.height }

            // Measure Content
            val contentPlaceables = subcompose("content") {
                // Content gets the full constraints and sits under the footer. Passing
                // bottomSpacing stops the footer from hiding its last items.
                ProductDetailContent(
                    product = data.product,
                    scrollState = scrollState,
                    enabledFeatures = data.enabledFeatures,
                    onBrandClick = onBrandClick,
                    uiState = state,
                    taggstarUiState = taggstarUiState,
                    powerReviewsUiState = powerReviewsUiState,
                    powerReviewsPagingResult = powerReviewsPagingResult,
                    onVariantSelected = onVariantSelected,
                    onFragranceFinderListSelect = onFragranceFinderListSelect,
                    onReadAllReviewsClicked = onReadAllReviewsClicked,
                    onRatingBarClicked = onRatingBarClicked,
                    onReviewsViewed = onReviewsViewed,
                    onAddToCart = onAddToCart,
                    onToggleWishlist = onToggleWishlist,
                    onRecommendedProductSelected = onRecommendedProductSelected,
                    bottomSpacing = footerHeight.toDp(),
                    swogoConfigUI = swogoConfigUi,
                    onSwogoActon = onSwogoAction,
                    onProductSectionPositioned = onProductSectionPositioned,
                    onRecommendedProductViewed = onRecommendedProductViewed,
                )
            }.map { measurable ->
                measurable.measure(constraints)
            }

            // The layout claims the full maximum width and height, so the footer's position is
            // measured from the bottom of the available space.
            layout(
                width = constraints.maxWidth,
                height = constraints.maxHeight
            ) {
                // Content is placed first so that the footer, placed afterwards, draws on top of
                // it.
                contentPlaceables.forEach { placeable ->
                    placeable.place(0, 0)
                }
                // footerHeight is in pixels, the same unit as the constraints; for example, a
                // maximum height of 2000 px and a 180 px footer put the footer's top edge at y =
                // 1820.
                val footerY = constraints.maxHeight - footerHeight
                footerPlaceable.forEach { placeable ->
                    placeable.place(0, footerY)
                }
            }
        }

        // Swipe to buy sheet
        if (state.swipeToBuySheet) {
            // The sheet state is remembered inside this branch, so it is recreated each time the
            // sheet opens; skipPartiallyExpanded makes the sheet open fully, with no half-height
            // stop.
            SwipeToBuySheet(
                product = data.product,
                modalSheetState = rememberModalBottomSheetState(
                    skipPartiallyExpanded = true
                ),
                onDismiss = onSwipeToBuyDismissed,
                onExternalPayment = onExternalPayment,
            )
        }
    }
}
