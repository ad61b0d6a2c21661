package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.swogo.SwogoConfigUI
import com.gartetra.swogo.ui.utils.LocalSwogoConfigUI
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.skydoves.landscapist.coil.LocalCoilImageLoader
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.isFreeGiftPromotion
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.composables.product.delivery.ProductDeliveryOption
import com.pelnevan.customer.common.ui.composables.product.price.showLowestProductPrice
import com.pelnevan.customer.common.ui.composables.product.variant.ProductInfoAndVariantSelector
import com.pelnevan.customer.swogo.ui.pdp.SwogoPDP
import com.pelnevan.customer.ui.tab.products.fragrancefinder.FragranceFinder
import com.pelnevan.customer.ui.tab.products.pdp.data.PDPNavigationSection
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsUIState
import com.pelnevan.customer.ui.tab.products.powerreviews.showPowerReviews
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ProductDetailContent(
    product: Product,
    scrollState: ScrollState,
    enabledFeatures: ProductDetailsUIState.EnabledFeatures,
    onBrandClick: (String) -> Unit,
    uiState: ProductDetailsUIState,
    taggstarUiState: TaggstarInteractor.TaggstarUiState?,
    powerReviewsUiState: PowerReviewsInteractor.PowerReviewsUiState,
    powerReviewsPagingResult: LazyPagingItems<*>,
    onVariantSelected: (Int) -> Unit,
    onFragranceFinderListSelect: (Int?) -> Unit,
    onReadAllReviewsClicked: (pageId: String, productCategoryId: Int?, rating: Float?) -> Unit,
    onRatingBarClicked: () -> Unit,
    onReviewsViewed: () -> Unit,
    onAddToCart: (product: Product, itemQuantity: Int) -> Unit,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onRecommendedProductSelected: (Product, Int) -> Unit,
    bottomSpacing: Dp,
    swogoConfigUI: SwogoConfigUI,
    onSwogoActon: (Int) -> Unit,
    onProductSectionPositioned: (PDPNavigationSection, Int?) -> Unit,
    onRecommendedProductViewed: (Product, position: Int) -> Unit,
) {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // Keyed on product, so each new product pins the PRODUCT section to offset 0 again.
    LaunchedEffect(product) {
        onProductSectionPositioned(PDPNavigationSection.PRODUCT, 0)
    }

    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        ProductDetailTopNavigation(
            scrollState = scrollState,
            navigationSections = uiState.navigationSections(),
            onSectionSelected = { section: PDPNavigationSection ->
                uiState.navigationSections().map[section]?.let { sectionPosition ->
                    coroutineScope.scrollToSection(scrollState, sectionPosition)
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
        // This column shares scrollState with the top navigation, so section scrolls and
        // navigation state both follow this column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .layoutId("product_list")
                .verticalScroll(state = scrollState)
        ) {
            ProductDetailBrandHeader(
                brand = product.masterBrand,
                isBrandColorsInvertedLogicEnabled = enabledFeatures.isBrandColorsInvertedLogicEnabled(),
                onBrandClick = onBrandClick
            )

            // Product Details - name and price
            ProductDetailHeader(
                product = product,
                taggstarUiState = taggstarUiState
            )

            ProductInfoAndVariantSelector(
                product = product,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                enabled = !uiState.fragranceFinderState().isLoading && !uiState.variantSelectionState().isLoading,
                onVariantSelected = onVariantSelected,
                onRatingClick = {
                    coroutineScope.launch {
                        // The scroll runs only if a REVIEWS position has been recorded.
                        // animateScrollTo suspends, so onRatingBarClicked runs after the animation
                        // ends, and it runs even when no position exists.
                        uiState.navigationSections().map[PDPNavigationSection.REVIEWS]?.let {
                            scrollState.animateScrollTo(it)
                        }
                        onRatingBarClicked()
                    }
                }
            )
            Column(modifier = Modifier.padding(all = 16.dp)) {
                // Passed an empty trailing lambda, so that callback has no effect here.
                showLowestProductPrice(
                    product = product,
                ) {}
                ProductDeliveryOption(
                    descriptionText = stringResource(id = R.string.pdp_delivery_information),
                    iconSrc = R.drawable.ic_pdp_delivery
                )
                Divider()
                val (backInStock, urgencyText) = stringResource(R.string.pdp_delivery_option_highlight) to stringResource(
                    R.string.pdp_delivery_option_details
                )
                ProductDeliveryOption(
                    descriptionText = remember {
                        buildAnnotatedString {
                            withStyle(style = SpanStyle(fontWeight = FontWeight.e())) {
                                append(backInStock)
                            }
                            append(urgencyText)
                        }
                    },
                    iconSrc = R.drawable.ic_pdp_delivery_option
                )
            }
            // Recomputed only when product changes. The first free-gift promotion wins, and null
            // or empty promotions give null, so the gift section is skipped.
            val freeGiftPromotion = remember(product) {
                product.promotions?.firstOrNull { it.isFreeGiftPromotion() }
            }
            // The GIFT position is reported only when a free-gift promotion exists.
            if (freeGiftPromotion != null) {
                ProductDetailGwpDescription(
                    giftPromotion = freeGiftPromotion,
                    modifier = Modifier
                        .onSectionPositioned { onProductSectionPositioned(PDPNavigationSection.GIFT, it) }
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                )
            }
            product.upperEnhancementDescription?.let { enhancementDescription ->
                ProductDetailEnhancedDescriptionWebView(
                    description = enhancementDescription,
                    webBaseUrl = uiState.webBaseUrl,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                )
            }
            if (enabledFeatures.isRecommendedProductsEnabled()) {
                FragranceFinder(
                    productId = { product.ean },
                    fragranceFinderState = uiState.fragranceFinderState(),
                    onFragranceFinderListSelect = onFragranceFinderListSelect,
                    modifier = Modifier.onSectionPositioned {
                        // The position is reported only while the finder is visible. Otherwise
                        // null is sent, so the section has no scroll target.
                        onProductSectionPositioned(
                            PDPNavigationSection.FRAGRANCE_FINDER,
                            if (uiState.fragranceFinderState().isVisible) it else null
                        )
                    }
                )
            }
            ProductDetailDescription(
                product = product,
                descriptionItems = uiState.descriptionInfoList(),
                modifier = Modifier.onSectionPositioned {
                    onProductSectionPositioned(PDPNavigationSection.DESCRIPTION, it)
                }
            )
            // Reviews are composed, and the REVIEWS position reported, only once the paging
            // snapshot has at least one item.
            if (powerReviewsPagingResult.itemSnapshotList.isNotEmpty()) {
                showPowerReviews(
                    powerReviewsUiState = powerReviewsUiState,
                    pagingListResult = powerReviewsPagingResult,
                    starColor = Color(0xFF008566),
                    textColor = MaterialTheme.colorScheme.K(),
                    backgroundColor = Color.a(),
                    modifier = Modifier.onSectionPositioned {
                        onProductSectionPositioned(PDPNavigationSection.REVIEWS, it)
                    },
                    onReadAllReviewsClicked = { pageId, productCategoryId, rating ->
                        onReadAllReviewsClicked(pageId, productCategoryId, rating)
                    },
                    onReviewsViewed = onReviewsViewed,
                )
            }

            if (uiState.swogoUIState != null) {
                // Supplies the Swogo config and re-provides the Coil image loader already in scope
                // to the Swogo content.
                CompositionLocalProvider(
                    LocalSwogoConfigUI provides swogoConfigUI,
                    LocalCoilImageLoader provides LocalCoilImageLoader.current
                ) {
                    SwogoPDP(
                        product = uiState.swogoUIState,
                        onSwogoActon = onSwogoActon,
                        modifier = Modifier.onSectionPositioned {
                            onProductSectionPositioned(PDPNavigationSection.SWOGO, it)
                        }
                    )
                }
            }

            // Recommended Products
            if (enabledFeatures.isPowerReviewsEnabled() && uiState.recommendedProducts().items.isNotEmpty()) {
                ProductDetailRecommendedProducts(
                    products = uiState.recommendedProducts(),
                    productInWishListIds = uiState.productIdsWishlist(),
                    addToCartProductIds = uiState.addToCartIdsInProgress(),
                    addToWishlistProductIds = uiState.addToWishlistIdsInProgress(),
                    onAddToCart = onAddToCart,
                    onToggleWishlist = onToggleWishlist,
                    onProductSelected = onRecommendedProductSelected,
                    onRecommendedProductViewed = onRecommendedProductViewed,
                    modifier = Modifier.onSectionPositioned {
                        onProductSectionPositioned(PDPNavigationSection.INSIDER, it)
                    }
                )
            }
            // Adds bottomSpacing after the last section, which lengthens the scroll range by that
            // amount.
            Spacer(Modifier.height(bottomSpacing))
        }
    }
}

/**
 * Reports the vertical position of the element in the root, falling back to the first
 * ancestor with a non-zero position when the element itself reports zero.
 */
@Composable
private fun Modifier.onSectionPositioned(
    onPositioned: (Int) -> Unit
): Modifier {
    // Runs on every global layout change, so the reported Y is re-sent whenever the element moves
    // in the root, including during scrolling.
    return this.then(onGloballyPositioned { coordinates ->
        var relativeY = coordinates.positionInRoot().y.roundToInt()
        var parent = coordinates.parentLayoutCoordinates
        // Walks up while the position is still zero, stopping at the first non-zero ancestor or at
        // the root. If every level reports zero, 0 is passed on.
        while (relativeY == 0 && parent != null) {
            relativeY = parent.positionInRoot().y.roundToInt()
            parent = parent.parentCoordinates
        }
        onPositioned(relativeY)
    })
}

/**
 * The scroll is launched in the composition's remembered scope, so it is cancelled if this content
 * leaves composition. A null position launches a coroutine that does nothing.
 */
private fun CoroutineScope.scrollToSection(scrollState: ScrollState, sectionPosition: Int?) {
    launchSafe {
        sectionPosition?.let { scrollState.animateScrollTo(it) }
    }
}
