package com.pelnevan.customer.ui.tab.products.pdp.ui

import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.gartetra.asw.consumer2.network.model.product.FragranceFinderList
import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.powerreviews.model.PowerReviewsUserReview
import com.gartetra.swogo.SwogoConfigUi
import com.gartetra.swogo.ui.alternatives.SwogoAlternativesBottomSheet
import com.gartetra.swogo.ui.utils.SwogoAction
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ext.tryOrNull
import com.pelnevan.customer.common.ui.LocalActivityCommand
import com.pelnevan.customer.common.ui.composables.LocalAssetsBaseUrl
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeWithParams
import com.pelnevan.customer.ui.navigation.ProductsDestinations.Pdp
import com.pelnevan.customer.ui.tab.products.pdp.StockNotificationRequestDialog
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsUIState
import com.pelnevan.customer.ui.tab.products.pdp.ui.components.ProductDetailAppBar

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateless: everything shown comes from the state arguments, and every user action is reported
 * through a callback.
 */
@Composable
fun ProductDetailsScreen(
    uiState: ProductDetailsUIState,
    taggstarUiState: TaggstarInteractor.TaggstarUiState?,
    powerReviewsUiState: PowerReviewsInteractor.PowerReviewsUiState,
    powerReviewsPagingResult: LazyPagingItems<PowerReviewsUserReview>,
    snackBarHostState: SnackbarHostState,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onShare: (Product) -> Unit,
    backNavigation: () -> Unit,
    onVariantSelected: (String) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onRequestStockNotification: () -> Unit,
    onRecommendedProductSelected: (Product, Int) -> Unit,
    onFragranceFinderListSelect: (fragranceFinder: FragranceFinderList) -> Unit,
    onReadAllReviewsClicked: (powerReviewsUiState: PowerReviewsInteractor.PowerReviewsUiState, destination: String, requestCode: Int) -> Unit,
    onRatingBarClicked: () -> Unit,
    onReviewsViewed: () -> Unit,
    onOpenGiftWrapSheet: () -> Unit,
    onOpenEngravingSheet: () -> Unit,
    onBrandClick: (MasterBrand) -> Unit,
    onSwipeToBuyDismissed: () -> Unit,
    onSwipeToBuyClicked: () -> Unit,
    onExternalPayment: (String, String) -> Unit,
    swogoConfigUi: SwogoConfigUi,
    onSwogoActon: (action: SwogoAction) -> Unit,
    onProductSectionPositioned: (product: Product, positionIndex: Int) -> Unit,
    onDismissRequestedStockNotification: () -> Unit,
    onRecommendedProductViewed: (Product, sectionId: Int) -> Unit,
    onDismissErrors: () -> Unit,
) {
    // Remembered above AsyncUI so the loaded body always receives the same scroll state across
    // recompositions.
    val scrollState = rememberScrollState()

    // The dialog is composed for as long as the flag is set; onDismissRequestedStockNotification
    // is the only exit it is given.
    if (uiState.isRequestedStockNotification) {
        StockNotificationRequestDialog(onDismissRequestedStockNotification)
    }

    // Wishlist membership and in-progress flags are looked up by the selected variant code, not by
    // the base product.
    NestedScaffold(
        contentWindowInsets = WindowInsetsSides.Top,
        topAppBar = {
            val selectedVariant = uiState.selectedVariant
            val product = uiState.productData.dataValue?.product
            val topBarTitle = uiState.productData.dataValue?.topBarTitle.orEmpty()

            ProductDetailAppBar(
                title = topBarTitle,
                product = product,
                isWishlisted = uiState.productIdsWishlist.ids.contains(selectedVariant),
                addToWishlistInProgress = uiState.addToWishlistIdsInProgress.ids.contains(selectedVariant),
                backNavigation = backNavigation,
                onToggleWishlist = onToggleWishlist,
                onShare = onShare,
            )
        },
        snackBar = {
            SnackbarHost(hostState = snackBarHostState)
        }
    ) { paddingValues ->

        AsyncUI(
            data = uiState.productData,
            onDismissErrors = {},
            modifier = Modifier
                .padding(paddingValues = paddingValues),
            onBodyLoaded = { data ->

                ProductDetailsScreenLoaded(
                    data.product,
                    uiState.selectedVariant,
                    uiState.productIdsWishlist,
                    uiState.contextualProducts,
                    uiState.baCallToAction,
                    uiState.giftWrapQuantity,
                    uiState.engravingQuantity,
                    data.recommendedProducts,
                    powerReviewsUiState,
                    powerReviewsPagingResult,
                    scrollState,
                    taggstarUiState = taggstarUiState,
                    onToggleWishlist = onToggleWishlist,
                    onChangeVariant = onVariantSelected,
                    onAddToCart = { product, quantity -> onAddToCart(product, quantity) },
                    onRequestStockNotification = { onRequestStockNotification() },
                    onRecommendedProductSelected = { product, sectionId ->
                        onRecommendedProductSelected(product, sectionId)
                    },
                    onFragranceFinderListSelect = { onFragranceFinderListSelect(it) },
                    onReadAllReviewsClicked = { destination, requestCode ->
                        onReadAllReviewsClicked(powerReviewsUiState, destination, requestCode)
                    },
                    onRatingBarClicked = { onRatingBarClicked() },
                    onReviewsViewed = { onReviewsViewed() },
                    baSwipeToBuy = uiState.baSwipeToBuy,
                    baSwipeDialogDismissed = uiState.isHiddenCallToActionChecked,
                    onSwipeToBuyDismissed = { onSwipeToBuyDismissed() },
                    onSwipeToBuyClicked = { onSwipeToBuyClicked() },
                    onOpenGiftWrapSheet = { onOpenGiftWrapSheet() },
                    onOpenEngravingSheet = { onOpenEngravingSheet() },
                    onBrandClick = { onBrandClick(it) },
                    productsInList = uiState.productsInList,
                    onExternalPayment = onExternalPayment,
                    swogoConfigUi = swogoConfigUi,
                    onSwogoAction = { onSwogoActon(it) },
                    recommendedProductNotForSaleMessage = uiState.recommendedProductNotForSaleMessage,
                    onProductSectionPositioned = { product, positionIndex ->
                        onProductSectionPositioned(product, positionIndex)
                    },
                    onRecommendedProductViewed = { product, sectionId ->
                        onRecommendedProductViewed(product, sectionId)
                    }
                )
            }
        )

        // Renders loading and error states of one-off actions over the product content; errors
        // here are dismissible through onDismissErrors, unlike the product-load errors, whose
        // dismiss callback is empty.
        AsyncUI(
            data = uiState.actionData,
            onDismissErrors = onDismissErrors,
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
/**
 * DESTINATION
 */
@OptIn(ExperimentalMaterial3Api::class)
fun NavGraphBuilder.productDetailsScreen(
    backNavigation: () -> Unit,
    onRecommendedProductSelected: (Product, sectionId: Int) -> Unit,
    onFragranceFinderListSelect: (fragranceFinder: FragranceFinderList) -> Unit,
    onReadAllReviewsClicked: (powerReviewsUiState: PowerReviewsInteractor.PowerReviewsUiState, destination: String, requestCode: Int) -> Unit,
    onExternalPayment: (String, String) -> Unit,
    navigateToWelcome: () -> Unit,
    navigateToGiftWrap: (String) -> Unit,
    navigateToEngraving: (String) -> Unit,
    navigateToBrand: (String, String) -> Unit,
) {

    // The arguments declared in Pdp.routeArgs are the ones read from the back stack entry below.
    composable(
        route = Pdp.routeWithParams,
        arguments = Pdp.routeArgs,
    ) { navBackStackEntry ->
        val arguments = navBackStackEntry.arguments
        // A missing product_code throws IllegalArgumentException here, so every route into this
        // screen must supply it; the other arguments may be absent.
        val productCode = requireNotNull(arguments?.getString("product_code"))
        // Optional, may be null.
        val productName = arguments?.getString("product_name")
        // Optional, may be null.
        val productId = arguments?.getString("product_id")
        // Optional, may be null; only used to build listId.
        val itemListId = arguments?.getString("item_list_id")
        // Building ListId is wrapped so that a missing or rejected item_list_id leaves listId null
        // instead of failing the whole destination.
        val listId = tryOrNull { ListId(itemListId) }
        // Bundle.getInt returns 0 when the key is absent, so productIndex is null only when
        // arguments itself is null, never for a missing key.
        val productIndex = arguments?.getInt("product_index")

        val viewModel =
            koinViewModel<ProductDetailsViewModel>(parameters = {
                parametersOf(productCode, productName, productId, listId, productIndex)
            })
        // Collection pauses while the lifecycle is below STARTED, so state changes made in the
        // background are picked up on return.
        val uiState by viewModel.uimModel.collectAsStateWithLifecycle()
        val snackBarHostState = remember { SnackbarHostState() }
        // stringResource can only be read during composition, so the title is resolved here and
        // handed to init as a plain string.
        val title = stringResource(R.string.products_title)
        val taggstarUiState = uiState.taggstarUiState
        // Rebuilt on each recomposition from the current LocalAssetsBaseUrl value.
        val swogoConfigUi = SwogoConfigUi(LocalAssetsBaseUrl.current)
        val activityCommand = LocalActivityCommand.current

        // Keyed on the view model, so init runs once per view model instance rather than on every
        // recomposition of this destination.
        LaunchedEffect(key1 = viewModel, block = {
            viewModel.init(
                navigateToWelcome,
                snackBarHostState,
                title,
                onRecommendedProductSelected,
            )
        })

        // Collected in this composition so the paged reviews follow the current flow held in
        // uiState.
        val powerReviews = uiState.reviewsWithImages.collectAsLazyPagingItems()

        ProductDetailsScreen(
            uiState = uiState,
            taggstarUiState = taggstarUiState,
            powerReviewsUiState = uiState.powerReviewsUiState,
            powerReviewsPagingResult = powerReviews,
            snackBarHostState = snackBarHostState,
            onToggleWishlist = viewModel::toggleWishlist,
            onShare = { activityCommand.share(it) },
            backNavigation = backNavigation,
            onVariantSelected = viewModel::onVariantSelected,
            onAddToCart = viewModel::addProductToCart,
            onRequestStockNotification = { viewModel.requestStockNotification() },
            onDismissRequestedStockNotification = { viewModel.dismissNotification() },
            onRecommendedProductSelected = { product, positionIndex ->
                viewModel.onRecommendedProductSelected(product, positionIndex)
            },
            onRecommendedProductViewed = { product, positionIndex ->
                viewModel.onRecommendedProductViewed(product, positionIndex)
            },
            onFragranceFinderListSelect = onFragranceFinderListSelect,
            onReadAllReviewsClicked = { reviewsUiState, destination, requestCode ->
                viewModel.onReadAllReviewsClicked()
                onReadAllReviewsClicked(
                    reviewsUiState,
                    destination,
                    requestCode
                )
            },
            onRatingBarClicked = { viewModel.onRatingBarClicked() },
            onReviewsViewed = { viewModel.onReviewsViewed() },
            onDismissErrors = viewModel::onDismissErrors,
            onOpenGiftWrapSheet = { navigateToGiftWrap(uiState.selectedVariant) },
            onOpenEngravingSheet = { navigateToEngraving(uiState.selectedVariant) },
            onBrandClick = { brand -> navigateToBrand(brand.code, brand.name) },
            onSwipeToBuyDismissed = { viewModel.onSwipeToBuyDismissed() },
            onSwipeToBuyClicked = { viewModel.onSwipeToBuyClicked() },
            onExternalPayment = onExternalPayment,
            swogoConfigUi = swogoConfigUi,
            onSwogoActon = { viewModel.setSwogo(it) },
            onProductSectionPositioned = { product, positionIndex ->
                viewModel.onProductSectionPositioned(product, positionIndex)
            },
        )

        //Swogo
        val swogoUseCaseInput = uiState.swogoUseCaseInput

        // The sheet state and scope are remembered inside this branch, so each time both values
        // turn non-null a fresh, fully expanded sheet is created.
        if (uiState.swogoClickUseCase != null && swogoUseCaseInput != null) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val scope = rememberCoroutineScope()
            // Runs in the composition-bound scope, so if the sheet leaves composition mid-hide,
            // both the hide and the click callback are cancelled.
            val onProductClicked: (Product) -> Unit = { product ->
                scope.launch {
                    // hide() suspends until the sheet has finished closing, so the view model is
                    // told about the product only after the sheet is out of the way.
                    sheetState.hide()
                    viewModel.onSwogoProductClicked(product)
                }
            }
            // Only an AlternativesClicked action is expected while a click use case is set; any
            // other non-null SwogoAction would throw ClassCastException on this cast.
            SwogoAlternativesBottomSheet(
                uiState.swogoClickUseCase as SwogoAction.AlternativesClicked,
                sheetState,
                swogoUseCaseInput,
                swogoConfigUi,
                { },
                { product -> onProductClicked(product) },
                { viewModel.onSwogoSheetDismissed() },
            )
        }
    }
}
