/*
 * Composes ProductDetailsScreen without real data or handlers. If the composer reports unchanged
 * input, the whole body is skipped. Otherwise the body builds fresh state objects and a paged
 * review list. It then remembers one SnackbarHostState and passes everything by position to
 * ProductDetailsScreen, with trace calls around the work only while tracing is active.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.paging.compose.LazyPagingItems

import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.swogo.SwogoConfigUI
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.powerReviewsPagingResult
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsUIState

// Product details screen filled with mock data and no-op callbacks.
internal object ProductDetailsScreenContent : Function2<Composer, Int, Unit> {
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // The body runs unless the masked flags equal 2 and the composer is skipping. For example,
        // $changed = 2 gives 2 and 0xb = 2, so a skipping composer goes to skipToGroupEnd. With
        // $changed = 3 the mask gives 3, so the body runs.
        if (`$changed` and 0xb != 2 || !`$composer`.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2005011514,
                    `$changed`,
                    -1,
                    "com.pelnevan.customer.ui.tab.products.pdp.ui.ComposableSingletons\$ProductDetailsScreenKt.lambda-2.<anonymous> (ProductDetailsScreen.kt:380)",
                )
            }

            // These four values are rebuilt each time this body runs; only the snackbar host state
            // below survives recomposition.
            val productDetailsState = ProductDetailsUIState.FACTORY.create()
            val taggstarState = TaggstarInteractor.TaggstarUiState()
            val powerReviewsState = PowerReviewsInteractor.PowerReviewsUiState()
            val paginatedReviews =
                powerReviewsPagingResult(MockData, `$composer`, MockData.`$stable`)

            // Remembered snackbar host state, created once per composition
            `$composer`.startReplaceableGroup(-254609740)
            var rememberedSnackbarHostState = `$composer`.rememberedValue()
            // Composer.Empty means the slot holds nothing yet. The first composition therefore
            // creates and stores the host state, and later passes reuse that same instance.
            if (rememberedSnackbarHostState == Composer.Empty) {
                rememberedSnackbarHostState = SnackbarHostState()
                `$composer`.updateRememberedValue(rememberedSnackbarHostState)
            }
            // The cast holds because the only value ever written to this slot inside the group is
            // a SnackbarHostState.
            val snackbarHostState = rememberedSnackbarHostState as SnackbarHostState
            `$composer`.endReplaceableGroup()

            val swogoConfigUI = SwogoConfigUI()

            // Arguments are matched by position. The add-to-cart, recommended-selected and
            // recommended-viewed no-ops share the type Function2<Product, Int, Unit>, so swapping
            // them would still compile. The last three Int arguments are change flags, into which
            // the stability values of four argument types are shifted.
            ProductDetailsScreen(
                productDetailsState,
                taggstarState,
                powerReviewsState,
                paginatedReviews,
                snackbarHostState,
                ProductDetailsProductBoolNoOp,
                ProductDetailsProductNoOp,
                ProductDetailsBackNavigationNoOp,
                ProductDetailsStringNoOp,
                ProductDetailsAddToCartNoOp,
                ProductDetailsRequestStockNotificationNoOp,
                ProductDetailsRecommendedProductSelectedNoOp,
                ProductDetailsFragranceFinderNoOp,
                ProductDetailsStringIntFloatNoOp,
                ProductDetailsRatingBarClickedNoOp,
                ProductDetailsReviewsViewedNoOp,
                ProductDetailsOpenGiftWrapSheetNoOp,
                ProductDetailsOpenEngravingSheetNoOp,
                ProductDetailsMasterBrandNoOp,
                ProductDetailsSwipeToBuyDismissedNoOp,
                ProductDetailsSwipeToBuyClickedNoOp,
                ProductDetailsStringPaymentNoOp,
                swogoConfigUI,
                ProductDetailsUtilsNoOp,
                ProductDetailsSectionIntNoOp,
                ProductDetailsDismissRequestedStockNotificationNoOp,
                ProductDetailsRecommendedProductViewedNoOp,
                ProductDetailsDismissErrorsNoOp,
                `$composer`,
                (TaggstarInteractor.TaggstarUiState.`$stable` shl 3) or 0x36db6008 or (PowerReviewsInteractor.PowerReviewsUiState.`$stable` shl 6) or (LazyPagingItems.`$stable` shl 9),
                920350134,
                (SwogoConfigUI.`$stable` shl 6) or 0xdb6c36,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the content emitted earlier in place and runs none of the calls
            // above.
            `$composer`.skipToGroupEnd()
        }
    }
}
