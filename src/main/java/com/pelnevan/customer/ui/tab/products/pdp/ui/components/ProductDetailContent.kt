/*
 * Renders the scrollable product detail page and keeps track of where each of its sections sits,
 * so that the page can jump to them. Sections are stacked in one vertically scrolling column. Most
 * of them report their vertical position through onProductSectionPositioned, using the
 * onSectionPositioned modifier. The top navigation bar and the rating bar both read positions back
 * from uiState.navigationSections.items, then animate the shared scrollState to them. Optional
 * sections (gift, enhanced description, fragrance finder, reviews, bundles, recommendations)
 * appear only when their feature flag or data allows it, and only those report a position.
 */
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
import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.swogo.SwogoConfigUI
import com.gartetra.swogo.ui.utils.CartAction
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
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.powerreviews.PowerReviewsPDP
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ProductDetailContent(
    product: Product,
    scrollState: ScrollState,
    enabledFeatures: ProductDetailsUIState.EnabledFeatures,
    onBrandClick: (MasterBrand) -> Unit,
    uiState: ProductDetailsUIState,
    taggstarUiState: TaggstarInteractor.TaggstarUiState?,
    powerReviewsUiState: PowerReviewsInteractor.PowerReviewsUiState,
    powerReviewsPagingResult: LazyPagingItems<PagingResult>,
    onVariantSelected: (String) -> Unit,
    onFragranceFinderListSelect: (ProductsDestinations.FragranceFinder.Params) -> Unit,
    onReadAllReviewsClicked: (pageId: String, productCategoryId: Int?, rating: Float?) -> Unit,
    onRatingBarClicked: () -> Unit,
    onReviewsViewed: () -> Unit,
    onAddToCart: (product: Product, itemQuantity: Int) -> Unit,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onRecommendedProductSelected: (Product, Int) -> Unit,
    bottomSpacing: Dp,
    swogoConfigUI: SwogoConfigUI,
    onSwogoActon: (CartAction) -> Unit,
    onProductSectionPositioned: (PDPNavigationSection, Int?) -> Unit,
    onRecommendedProductViewed: (Product, position: Int) -> Unit,
) {
    // The scope is tied to this composition and is cancelled when it leaves. Click callbacks are
    // not composable and cannot suspend, so they start their scroll animations here.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // Runs on first composition and again whenever product changes, so the PRODUCT section is
    // pinned to 0 for every product shown.
    LaunchedEffect(product) {
        onProductSectionPositioned(PDPNavigationSection.PRODUCT, 0)
    }

    // Only the inner column scrolls, so the navigation bar stays fixed above the content while
    // both share scrollState.
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        ProductDetailTopNavigation(
            scrollState = scrollState,
            sections = uiState.navigationSections,
            onNavigateToSection = { section: PDPNavigationSection ->
                (uiState.navigationSections.items[section] as Int?)?.let { sectionPosition ->
                    coroutineScope.scrollToSection(scrollState, sectionPosition)
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .layoutId("product_list")
                .verticalScroll(state = scrollState)
        ) {
            ProductDetailBrandHeader(
                brand = product.masterBrand,
                isInverted = enabledFeatures.isBrandColorsInvertedLogicEnabled,
                onBrandClick = onBrandClick
            )

            // Product Details - name and price
            ProductDetailHeader(
                product = product,
                taggstarState = taggstarUiState
            )

            // showFewerRating is passed as false.
            ProductInfoAndVariantSelector(
                product = product,
                showFewerRating = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                onVariantSelected = onVariantSelected,
                onRatingBarClicked = {
                    coroutineScope.launch {
                        (uiState.navigationSections.items[PDPNavigationSection.REVIEWS] as Int?)?.let {
                            scrollState.animateScrollTo(it)
                        }
                        onRatingBarClicked()
                    }
                }
            )
            // Holds the lowest price and the two delivery rows with 16.dp padding on every side,
            // separated by a divider.
            Column(modifier = Modifier.padding(all = 16.dp)) {
                // Passed an empty trailing lambda.
                showLowestProductPrice(
                    product = product,
                ) {}
                ProductDeliveryOption(
                    text = stringResource(id = R.string.pdp_delivery_information),
                    iconRes = R.drawable.ic_pdp_delivery
                )
                Divider()
                // Destructures a Pair, so both resource strings are read on every composition
                // before the annotated text is built.
                val (backInStock, urgencyText) = stringResource(R.string.pdp_delivery_option_highlight) to stringResource(
                    R.string.pdp_delivery_option_details
                )
                ProductDeliveryOption(
                    text = remember {
                        buildAnnotatedString {
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(backInStock)
                            }
                            append(urgencyText)
                        }
                    },
                    iconRes = R.drawable.ic_pdp_delivery_option
                )
            }
            // Recomputed only when product changes. It takes the first promotion that satisfies
            // isFreeGiftPromotion; null promotions or no match yield null.
            val freeGiftPromotion = remember(product) {
                product.promotions?.firstOrNull { it.isFreeGiftPromotion }
            }
            // The GIFT section is shown and its position reported only when a free gift promotion
            // exists.
            if (freeGiftPromotion != null) {
                ProductDetailGwpDescription(
                    gwpPromotion = freeGiftPromotion,
                    modifier = Modifier
                        .onSectionPositioned { onProductSectionPositioned(PDPNavigationSection.GIFT, it) }
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                )
            }
            // Skipped entirely when upperEnhancementDescription is null. The HTML is rendered
            // against uiState.webBaseUrl and reports no section position.
            product.upperEnhancementDescription?.let { enhancementDescription ->
                ProductDetailEnhancedDescriptionWebView(
                    html = enhancementDescription,
                    baseUrl = uiState.webBaseUrl,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                )
            }
            if (enabledFeatures.isFragranceFinderEnabled) {
                // A missing EAN is passed as an empty string.
                FragranceFinder(
                    productCode = { product.ean.orEmpty() },
                    uiState = uiState.fragranceFinderState,
                    onFragranceFinderListSelect = onFragranceFinderListSelect,
                    modifier = Modifier.onSectionPositioned {
                        // The position is still measured while the finder is hidden, but null is
                        // reported unless showFragranceFinder is true, so the section can be told
                        // apart from one that is present.
                        onProductSectionPositioned(
                            PDPNavigationSection.FRAGRANCE_FINDER,
                            if (uiState.fragranceFinderState.showFragranceFinder) it else null
                        )
                    }
                )
            }
            // Always shown, so DESCRIPTION always gets a position.
            ProductDetailDescription(
                product = product,
                descriptionInfoList = uiState.descriptionInfoList,
                modifier = Modifier.onSectionPositioned {
                    onProductSectionPositioned(PDPNavigationSection.DESCRIPTION, it)
                }
            )
            // The reviews block, and with it the REVIEWS position used by the rating bar, appears
            // only once the paging snapshot holds at least one item.
            if (powerReviewsPagingResult.itemSnapshotList.isNotEmpty()) {
                PowerReviewsPDP(
                    uiState = powerReviewsUiState,
                    pagingResult = powerReviewsPagingResult,
                    primaryColor = Color(0xFF008566),
                    secondaryColor = MaterialTheme.colorScheme.onSurface,
                    tertiaryColor = Color.White,
                    modifier = Modifier.onSectionPositioned {
                        onProductSectionPositioned(PDPNavigationSection.REVIEWS, it)
                    },
                    // The reviews section hands on the product's name; the reviews route takes the
                    // page id its reviews were read under.
                    onReadAllReviewsClicked = { _, productCategoryId, rating ->
                        val pageId = powerReviewsPagingResult.itemSnapshotList.firstOrNull()?.pageId ?: product.code.orEmpty()
                        onReadAllReviewsClicked(pageId, productCategoryId, rating)
                    },
                    onVisible = onReviewsViewed,
                )
            }

            // The bundle section is shown only when swogoUIState is non-null.
            if (uiState.swogoUIState != null) {
                // Gives SwogoPDP the supplied config through LocalSwogoConfigUI and re-provides
                // the Coil image loader already in scope.
                CompositionLocalProvider(
                    LocalSwogoConfigUI provides swogoConfigUI,
                    LocalCoilImageLoader provides LocalCoilImageLoader.current
                ) {
                    SwogoPDP(
                        swogoBundleState = uiState.swogoUIState,
                        onSwogoAction = onSwogoActon,
                        modifier = Modifier.onSectionPositioned {
                            onProductSectionPositioned(PDPNavigationSection.SWOGO, it)
                        }
                    )
                }
            }

            // Recommended Products
            if (enabledFeatures.isRecommendedProductsEnabled && uiState.recommendedProducts.items.isNotEmpty()) {
                // Each callback maps a null position to 0 before calling the outer handler.
                ProductDetailRecommendedProducts(
                    products = uiState.recommendedProducts,
                    productIdsWishlist = uiState.productIdsWishlist,
                    addToCartIdsInProgress = uiState.addToCartIdsInProgress,
                    addToWishlistIdsInProgress = uiState.addToWishlistIdsInProgress,
                    onAddToCart = { product, position -> onAddToCart(product, position ?: 0) },
                    onFavorite = onToggleWishlist,
                    onProductSelected = { product, position -> onRecommendedProductSelected(product, position ?: 0) },
                    onRecommendedProductViewed = { product, position -> onRecommendedProductViewed(product, position ?: 0) },
                    modifier = Modifier.onSectionPositioned {
                        onProductSectionPositioned(PDPNavigationSection.INSIDER, it)
                    }
                )
            }
            // Ends the scrolling content with bottomSpacing of empty space after the last section.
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
    // onGloballyPositioned runs after layout whenever the global position changes, which includes
    // every scroll step, so positions are re-reported as the page moves.
    return this.then(onGloballyPositioned { coordinates ->
        var relativeY = coordinates.positionInRoot().y.roundToInt()
        // The first step up uses parentLayoutCoordinates; later steps follow parentCoordinates.
        var parent = coordinates.parentLayoutCoordinates
        // The walk climbs only while the value is exactly 0, so an element that really sits at y 0
        // also takes the first non-zero ancestor's y. If every ancestor is at 0 or the chain ends,
        // 0 is reported.
        while (relativeY == 0 && parent != null) {
            relativeY = parent.positionInRoot().y.roundToInt()
            parent = parent.parentCoordinates
        }
        onPositioned(relativeY)
    })
}

/**
 * A null position does nothing. The animation runs in the receiver scope via launchSafe, so it
 * stops when that scope is cancelled.
 */
private fun CoroutineScope.scrollToSection(scrollState: ScrollState, sectionPosition: Int?) {
    launchSafe {
        sectionPosition?.let { scrollState.animateScrollTo(it) }
    }
}
