/*
 * Builds the product details destination and its screen. The navigation entry reads the route
 * arguments and creates a ProductDetailsViewModel through Koin with them. It then collects the
 * view model's state and one-off events. Each UI callback becomes either a ProductDetailsAction
 * dispatched to the view model or a call to a navigation callback supplied by the caller.
 * ProductDetailsScreen draws only from the state it is given, and a Swogo alternatives sheet is
 * layered on top when the state asks for one. Sharing is done by registering a ShareUrl listener,
 * which starts the system share chooser with the product's web address.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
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

import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.swogo.SwogoConfigUI
import com.gartetra.swogo.network.model.SwogoItem
import com.gartetra.swogo.ui.SwogoProductItem
import com.gartetra.swogo.ui.alternatives.SwogoAlternativesBottomSheet
import com.gartetra.swogo.ui.utils.CartAction
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ui.ActivityListener
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.composables.LocalImageBaseUrl
import com.pelnevan.customer.common.ui.composables.LocalWebBaseUrl
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.navigation.ProductsDestinations.Pdp
import com.pelnevan.customer.ui.tab.products.pdp.StockNotificationRequestDialog
import com.pelnevan.customer.ui.tab.products.pdp.data.PDPNavigationSection
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsUIState
import com.pelnevan.customer.ui.tab.products.pdp.ui.components.ProductDetailAppBar

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no state of its own apart from the scroll position: everything is drawn from uiState, and
 * every user action is passed out through the callbacks. It draws the stock notification dialog, a
 * top bar and snackbar host, the loaded product content, and an overlay for the state of running
 * actions.
 */
@Composable
fun ProductDetailsScreen(
    uiState: ProductDetailsUIState,
    taggstarUiState: TaggstarInteractor.TaggstarUiState?,
    powerReviewsUiState: PowerReviewsInteractor.PowerReviewsUiState,
    powerReviewsPagingResult: LazyPagingItems<PagingResult>,
    snackBarHostState: SnackbarHostState,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onShare: (Product) -> Unit,
    backNavigation: () -> Unit,
    onVariantSelected: (String) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onRequestStockNotification: () -> Unit,
    onRecommendedProductSelected: (Product, Int) -> Unit,
    onFragranceFinderListSelect: (fragranceFinder: ProductsDestinations.FragranceFinder.Params) -> Unit,
    onReadAllReviewsClicked: (pageId: String, reviewCount: Int?, averageRating: Float?) -> Unit,
    onRatingBarClicked: () -> Unit,
    onReviewsViewed: () -> Unit,
    onOpenGiftWrapSheet: () -> Unit,
    onOpenEngravingSheet: () -> Unit,
    onBrandClick: (MasterBrand) -> Unit,
    onSwipeToBuyDismissed: () -> Unit,
    onSwipeToBuyClicked: () -> Unit,
    onExternalPayment: (String, PaymentMethod) -> Unit,
    swogoConfigUi: SwogoConfigUI,
    onSwogoActon: (action: CartAction) -> Unit,
    onProductSectionPositioned: (section: PDPNavigationSection, positionIndex: Int?) -> Unit,
    onDismissRequestedStockNotification: () -> Unit,
    onRecommendedProductViewed: (Product, sectionId: Int) -> Unit,
    onDismissErrors: () -> Unit,
) {
    // Remembered here, outside the AsyncUI content lambda, so the scroll position survives that
    // content leaving and re-entering composition while this screen stays composed.
    val scrollState = rememberScrollState()

    // The dialog is drawn for as long as the flag is true. Dismissing it only calls the callback,
    // so the dialog closes only once the state clears the flag.
    if (uiState.requestedStockNotification) {
        StockNotificationRequestDialog(onDismissRequestedStockNotification)
    }

    // Until data has loaded, valueOrNull yields null, so the app bar gets a null product and an
    // empty title. The wishlist icon and its progress state are both looked up by the currently
    // selected variant, not by the base product.
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Top,
        topBar = {
            val selectedVariant = uiState.selectedVariant
            val product = uiState.data.valueOrNull()?.product
            val topBarTitle = uiState.data.valueOrNull()?.topBarTitle.orEmpty()

            ProductDetailAppBar(
                title = topBarTitle,
                product = product,
                isWishlisted = uiState.productIdsWishlist.items.contains(selectedVariant),
                addToWishlistInProgress = uiState.addToWishlistIdsInProgress.items.contains(selectedVariant),
                backNavigation = backNavigation,
                onToggleWishlist = onToggleWishlist,
                onShare = onShare,
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState)
        }
    ) { paddingValues ->

        AsyncUI(
            data = uiState.data,
            onDismissRequest = {},
            modifier = Modifier
                .padding(paddingValues = paddingValues),
            content = { data ->
                ProductDetailsScreenComposable(
                    data = data,
                    state = uiState,
                    scrollState = scrollState,
                    taggstarUiState = taggstarUiState,
                    powerReviewsUiState = powerReviewsUiState,
                    powerReviewsPagingResult = powerReviewsPagingResult,
                    swogoConfigUi = swogoConfigUi,
                    onToggleWishlist = onToggleWishlist,
                    onVariantSelected = onVariantSelected,
                    onAddToCart = onAddToCart,
                    onRequestStockNotification = onRequestStockNotification,
                    onRecommendedProductSelected = onRecommendedProductSelected,
                    onRecommendedProductViewed = onRecommendedProductViewed,
                    onFragranceFinderListSelect = onFragranceFinderListSelect,
                    onReadAllReviewsClicked = onReadAllReviewsClicked,
                    onRatingBarClicked = onRatingBarClicked,
                    onReviewsViewed = onReviewsViewed,
                    onOpenGiftWrapSheet = onOpenGiftWrapSheet,
                    onOpenEngravingSheet = onOpenEngravingSheet,
                    onBrandClick = onBrandClick,
                    onSwipeToBuyClicked = onSwipeToBuyClicked,
                    onSwipeToBuyDismissed = onSwipeToBuyDismissed,
                    onExternalPayment = onExternalPayment,
                    onSwogoAction = onSwogoActon,
                    onProductSectionPositioned = onProductSectionPositioned,
                )
            }
        )

        // A second AsyncUI with no content fills the padded area and shows the progress or error
        // of the current action over the product content. Unlike the first one, its dismiss
        // request reaches the view model as DismissErrors.
        AsyncUI(
            data = uiState.asyncAction,
            onDismissRequest = onDismissErrors,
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
    onRecommendedProductSelected: (Product, PdpNavigationExtras) -> Unit,
    onFragranceFinderListSelect: (fragranceFinder: ProductsDestinations.FragranceFinder.Params) -> Unit,
    onReadAllReviewsClicked: (productCode: String, reviewCount: Int?, averageRating: Float?) -> Unit,
    onExternalPayment: (String, PaymentMethod) -> Unit,
    navigateToWelcome: () -> Unit,
    navigateToGiftWrap: (String) -> Unit,
    navigateToEngraving: (String) -> Unit,
    navigateToBrand: (String, String) -> Unit,
) {

    // The arguments declared in Pdp.arguments are the ones read from the back stack entry below.
    composable(
        route = Pdp.routeDefinition(),
        arguments = Pdp.arguments,
    ) { navBackStackEntry ->
        val arguments = navBackStackEntry.arguments
        // product_code is mandatory: requireNotNull throws IllegalArgumentException if it or the
        // whole argument bundle is missing. The other arguments may be null.
        val productCode = requireNotNull(arguments?.getString("product_code"))
        val productName = arguments?.getString("product_name")
        val productId = arguments?.getString("product_id")
        val itemListId = arguments?.getString("item_list_id")
        // The list id is decoded only when item_list_id is present; otherwise it stays null.
        val listId = itemListId?.let { ListId.decode(it) }
        // Bundle.getInt returns 0 when the key is absent, so a null result here only means the
        // bundle itself was null.
        val productIndex = arguments?.getInt("product_index")

        // The five values are passed to Koin as parameters, in this order, for the view model's
        // construction.
        val viewModel =
            koinViewModel<ProductDetailsViewModel>(parameters = {
                parametersOf(productCode, productName, productId, listId, productIndex)
            })
        // Collection runs only while the lifecycle is at least started, so state updates pause in
        // the background.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // The same host instance is used by the scaffold's SnackbarHost and by the event collector
        // below, so snackbars raised by events appear on this screen.
        val snackBarHostState = remember { SnackbarHostState() }
        // stringResource can only be read during composition, so the message is resolved here and
        // handed to the event collector as a plain string.
        val addedToCartMessage = stringResource(R.string.product_added_to_cart)
        val taggstarUiState = uiState.taggstarUIState
        // Rebuilt on each recomposition from the current LocalImageBaseUrl value.
        val swogoConfigUi = SwogoConfigUI(LocalImageBaseUrl.current)
        // Composition locals can only be read during composition, so the receiver and the web base
        // URL are captured here for use inside the click lambdas below.
        val activityCommand = LocalActivityCommandReceiver.current
        val webBaseUrl = LocalWebBaseUrl.current

        // Keyed on the view model, so the events are collected once per view model instance
        // rather than on every recomposition of this destination.
        LaunchedEffect(key1 = viewModel, block = {
            collectProductDetailsEvents(
                viewModel,
                navigateToWelcome,
                snackBarHostState,
                addedToCartMessage,
                onRecommendedProductSelected,
            )
        })

        // Turns the paging flow from the state into LazyPagingItems, which the reviews section
        // reads as pages load.
        val powerReviews = uiState.powerReviewsResultState.collectAsLazyPagingItems()

        // Most callbacks only dispatch an action. Navigation-only callbacks are passed straight
        // through to the caller. The share lambda joins the base URL and the product path with
        // exactly one slash: "base/" and "/p/1" give "base/p/1". A product with a null url shares
        // nothing. Read-all-reviews first dispatches to the view model and then navigates. Gift
        // wrap and engraving read selectedVariant when clicked through the delegated state, so
        // they use the latest selection. Missing brand code or name is sent as an empty string.
        ProductDetailsScreen(
            uiState = uiState,
            taggstarUiState = taggstarUiState,
            powerReviewsUiState = uiState.powerReviewsState,
            powerReviewsPagingResult = powerReviews,
            snackBarHostState = snackBarHostState,
            onToggleWishlist = { product, add -> viewModel.dispatch(ProductDetailsAction.ToggleWishlist(product, add)) },
            onShare = { product -> product.url?.let { activityCommand.register(ShareUrl(webBaseUrl.trimEnd('/') + "/" + it.trimStart('/'))) } },
            backNavigation = backNavigation,
            onVariantSelected = { viewModel.dispatch(ProductDetailsAction.SelectVariant(it)) },
            onAddToCart = { product, index -> viewModel.dispatch(ProductDetailsAction.AddToCart(product, index)) },
            onRequestStockNotification = { viewModel.dispatch(ProductDetailsAction.RequestStockNotification) },
            onDismissRequestedStockNotification = { viewModel.dispatch(ProductDetailsAction.DismissStockNotification) },
            onRecommendedProductSelected = { product, positionIndex ->
                viewModel.dispatch(ProductDetailsAction.SelectRecommendedProduct(product, positionIndex))
            },
            onRecommendedProductViewed = { product, positionIndex ->
                viewModel.dispatch(ProductDetailsAction.OnRecommendedProductViewed(product, positionIndex))
            },
            onFragranceFinderListSelect = onFragranceFinderListSelect,
            onReadAllReviewsClicked = { pageId, reviewCount, averageRating ->
                viewModel.dispatch(ProductDetailsAction.OnReadAllReviewsClicked(pageId, reviewCount, averageRating))
                onReadAllReviewsClicked(pageId, reviewCount, averageRating)
            },
            onRatingBarClicked = { viewModel.dispatch(ProductDetailsAction.OnRatingBarClicked) },
            onReviewsViewed = { viewModel.dispatch(ProductDetailsAction.OnReviewsViewed) },
            onDismissErrors = { viewModel.dispatch(ProductDetailsAction.DismissErrors) },
            onOpenGiftWrapSheet = { navigateToGiftWrap(uiState.selectedVariant) },
            onOpenEngravingSheet = { navigateToEngraving(uiState.selectedVariant) },
            onBrandClick = { brand -> navigateToBrand(brand.code.orEmpty(), brand.name.orEmpty()) },
            onSwipeToBuyDismissed = { viewModel.dispatch(ProductDetailsAction.CloseSwipeToBuySheet) },
            onSwipeToBuyClicked = { viewModel.dispatch(ProductDetailsAction.OpenSwipeToBuySheet) },
            onExternalPayment = onExternalPayment,
            swogoConfigUi = swogoConfigUi,
            onSwogoActon = { viewModel.dispatch(ProductDetailsAction.DispatchSwogoAction(it)) },
            onProductSectionPositioned = { section, positionIndex ->
                viewModel.dispatch(ProductDetailsAction.SetNavigationData(section, positionIndex))
            },
        )

        //Swogo
        val swogoAlternatives = uiState.swogoAlternativesUIState
        val swogoAlternativeClicked = uiState.swogoAlternativeClicked

        // The sheet is composed only while both the clicked action and the alternatives state are
        // non-null. Clearing either one removes the sheet from composition.
        if (swogoAlternativeClicked != null && swogoAlternatives != null) {
            // Skipping the partially expanded state makes the sheet open straight to full height.
            // This state, like the scope below, is created anew each time the branch enters
            // composition.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val scope = rememberCoroutineScope()
            // A product choice is dispatched right away. The sheet is then animated closed before
            // the dismissal action is sent.
            val onProductClicked: (Product) -> Unit = { product ->
                viewModel.dispatch(ProductDetailsAction.SwogoAlternativesClicked(product))
                scope.launch {
                    // hide() suspends until the sheet has finished closing, so the sheet is
                    // dismissed only after it is out of the way.
                    sheetState.hide()
                    // This line runs only after hide() returns. If the branch leaves composition
                    // first, the remembered scope is cancelled and this dispatch does not happen.
                    viewModel.dispatch(ProductDetailsAction.DismissSwogoAlternativesSheet)
                }
            }
            // The sheet has an empty header. Each alternative is drawn with its controls hidden,
            // and only product clicks are wired up; the select, alternatives and quantity
            // callbacks do nothing. Dismissing the sheet directly sends the same dismissal action
            // as the product-click path.
            SwogoAlternativesBottomSheet(
                action = swogoAlternativeClicked,
                sheetState = sheetState,
                state = swogoAlternatives,
                swogoConfigUI = swogoConfigUi,
                headerContent = { },
                itemContent = { product ->
                    SwogoProductItem(
                        swogoItem = SwogoItem(product),
                        hideControls = true,
                        onSelected = { },
                        onAlternativesClicked = { },
                        onQuantityUpdated = { },
                        onProductClicked = onProductClicked,
                    )
                },
                onDismiss = { viewModel.dispatch(ProductDetailsAction.DismissSwogoAlternativesSheet) },
            )
        }
    }
}

/**
 * Offers the product's web address to the apps that can share text.
 */
private class ShareUrl(private val url: String) : ActivityListener {
    /**
     * Runs once the activity command receiver hands this listener an activity. The URL is sent as
     * plain text in EXTRA_TEXT.
     */
    override fun attachActivity(activity: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
        // Wrapping the intent in a chooser with a null title shows the system app picker each
        // time, instead of going straight to a default app.
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
