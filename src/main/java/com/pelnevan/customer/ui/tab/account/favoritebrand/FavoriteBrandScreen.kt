/*
 * Registers the favorite-brand route in the navigation graph and connects its view model, paged
 * products, wishlist, cart and analytics to the screen content. The route composable collects the
 * view model state and paging items. It turns each Action into a wishlist toggle, a mini-PDP
 * opening or an add-to-cart. It shows a snackbar when the add-to-cart flow reports a found
 * product. FavoriteBrandContent holds a nested NavController with a products start route and a
 * brand list route, and shows a confirm dialog whenever the state carries a selected brand.
 */
package com.pelnevan.customer.ui.tab.account.favoritebrand

import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.ProductUIState
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.combineUiStateSources
import com.pelnevan.customer.common.ui.composables.rememberUiStateSourceFromPagingItems
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.FavoriteBrandDestination
import com.pelnevan.customer.ui.navigation.FavoriteBrandListDestination
import com.pelnevan.customer.ui.navigation.FavoriteBrandProductsDestination
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.tab.products.ProductsResult

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

/**
 * Leaving the screen goes only through the four callbacks passed in here; the nested navigation
 * inside the content never reaches the outer graph.
 */
fun NavGraphBuilder.favoriteBrandScreen(
    backNavigation: () -> Unit,
    onNavigateToPdp: (Product, PdpNavigationExtras) -> Unit,
    onNavigateToWelcome: () -> Unit,
    onOpenMiniPdp: (String) -> Unit,
) {
    composable(
        route = FavoriteBrandDestination.routeDefinition(),
        arguments = FavoriteBrandDestination.arguments,
    ) {
        val viewModel: FavoriteBrandViewModel = koinViewModel()
        // Collection pauses while the lifecycle is below STARTED; because uiState is a delegated
        // read, lambdas that read it later get the latest value, not the one from their creation.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        val brandPaging = viewModel.pagingData.collectAsLazyPagingItems()

        // The paging load states become a UI state source that is merged with the view model's own
        // source when the provider is built below.
        val pagingSource = rememberUiStateSourceFromPagingItems(brandPaging)

        val coroutineScope = rememberCoroutineScope()
        // remember keeps one host across recompositions, so the LaunchedEffect and the scaffold's
        // SnackbarHost share the same instance.
        val snackbarHostState = remember { SnackbarHostState() }
        // stringResource must be called during composition, so the text is resolved here for use
        // inside the LaunchedEffect coroutine.
        val snackbarMessage = stringResource(R.string.product_added_to_cart)

        val onAction: (FavoriteBrandViewModel.Action) -> Unit = { action ->
            when (action) {
                is FavoriteBrandViewModel.Action.WishlistToggle -> {
                    val product = action.product

                    // The gate reads productUseCase.isInWishlist, not the action; when it is
                    // false, no toggle happens and onNavigateToWelcome runs instead.
                    if (viewModel.productUseCase.isInWishlist) {
                        val productCode = product.defaultSkuOrCode
                        // A product with neither a default SKU nor a code is dropped without any
                        // feedback.
                        if (productCode != null) {
                            // The launch runs in the composition's scope, so a pending toggle is
                            // cancelled if the screen leaves composition.
                            coroutineScope.launch {
                                // The requested state is the inverse of wasInWishlist; for
                                // example, wasInWishlist false requests true, and a true result
                                // leads to the tracking below.
                                val isInWishlist =
                                    viewModel.productUseCase.toggleWishlist(
                                        productCode = productCode,
                                        newState = !action.wasInWishlist,
                                    )
                                // Tracks a product view only when the toggle call returns true and
                                // the action reports the product was not already in the wishlist.
                                // Every other outcome is left untracked.
                                if (isInWishlist && !action.wasInWishlist) {
                                    // The list id falls back to an empty brand name when the
                                    // product has no masterBrand.
                                    Analytics.trackProductView(
                                        product = product,
                                        position = null,
                                        itemListId = ListId.Brand(
                                            name = product.masterBrand?.name ?: "",
                                        ),
                                    )
                                }
                            }
                        }
                    } else {
                        onNavigateToWelcome()
                    }
                }
                is FavoriteBrandViewModel.Action.ProductClick -> {
                    // A product with variants opens the mini PDP by SKU, and nothing happens if it
                    // has none; a product without variants is added to the cart directly, with the
                    // result reported through addToCartStateFlow.
                    if (action.product.hasVariants) {
                        val sku = action.product.defaultSkuOrCode
                        if (sku != null) {
                            onOpenMiniPdp(sku)
                        }
                    } else {
                        viewModel.productUseCase.addToCart(action.product)
                    }
                }
            }
        }

        // The analytics list id comes from the brand in the current UI state, not from the
        // product's masterBrand; the same ListId goes to both click tracking and the PDP extras,
        // with no index.
        val onProductClick: (Product) -> Unit = { product ->
            val listId = ListId.Brand(
                name = uiState.currentBrand?.name ?: "",
            )

            Analytics.trackProductClick(
                product = product,
                position = null,
                sourceItemListId = listId,
            )
            onNavigateToPdp(
                product,
                PdpNavigationExtras(
                    index = null,
                    listId = listId,
                ),
            )
        }

        // Keyed on the view model, so collection restarts only for a new instance; collectLatest
        // cancels a snackbar still on screen when a newer cart result arrives.
        LaunchedEffect(viewModel) {
            viewModel.productUseCase.addToCartStateFlow.collectLatest { cartResult ->
                if (cartResult is ProductsResult.ProductFound) {
                    snackbarHostState.showSnackbar(message = snackbarMessage)
                    // showSnackbar suspends until the snackbar is dismissed, so the reset happens
                    // after it closes and clears the ProductFound result, so that the same result
                    // is not shown again.
                    viewModel.productUseCase.resetAddToCartState()
                }
            }
        }

        // The combined source reflects both the view model's state and the paging load state for
        // everything rendered inside.
        UiStateSourceProvider(
            source = viewModel.combineUiStateSources(pagingSource),
        ) {
            // State is passed as a lambda, so children read it when they compose rather than when
            // this call is built.
            FavoriteBrandContent(
                stateProvider = { uiState },
                snackbarHostState = snackbarHostState,
                pagingData = brandPaging,
                onBrandSelected = viewModel::selectBrand,
                confirmSelectedBrand = viewModel::confirmSelectedBrand,
                onActionPerformed = onAction,
                onNavigateToPdp = onProductClick,
                onDialogDismiss = viewModel::clearSelectedBrand,
                backNavigation = backNavigation,
            )
        }
    }
}

/**
 * Receives all state and callbacks as parameters; its only own state is the nested NavController.
 */
@Composable
fun FavoriteBrandContent(
    stateProvider: () -> FavoriteBrandViewModel.UIState,
    snackbarHostState: SnackbarHostState,
    pagingData: LazyPagingItems<ProductUIState>,
    onBrandSelected: (BrandDataModel) -> Unit,
    confirmSelectedBrand: (BrandDataModel) -> Unit,
    onActionPerformed: (FavoriteBrandViewModel.Action) -> Unit,
    onNavigateToPdp: (Product) -> Unit,
    onDialogDismiss: () -> Unit,
    backNavigation: () -> Unit,
) {
    // This controller is separate from the app graph, and its back stack holds only the products
    // and brand list routes.
    val navController = rememberNavController()

    // Pops the nested navigation first; leaves the screen only when nothing is left to pop
    val onBackPressed: () -> Unit = {
        if (navController.previousBackStackEntry == null || !navController.popBackStack()) {
            backNavigation()
        }
    }

    // Read once per composition; the dialog and the product list use this snapshot, while the
    // brand list screens get the provider.
    val uiState = stateProvider()
    // The dialog stays up as long as selectedBrand is non-null; dismissing it calls
    // onDialogDismiss, and confirming passes the brand to confirmSelectedBrand.
    uiState.selectedBrand?.let {
        FavoriteAlertDialog(
            brand = it,
            onDismiss = onDialogDismiss,
            onBrandSelected = confirmSelectedBrand,
        )
    }

    // Only the top window inset is applied to this scaffold.
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Top,
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.favorite_brand_title),
                navigationIcon = {
                    BackNavigationIconButton(action = onBackPressed)
                },
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
            )
        },
    ) { paddingValues ->
        FeedbackContainer(
            modifier = Modifier
                .padding(paddingValues = paddingValues),
            true,
        ) {
            val productsDestination = FavoriteBrandProductsDestination
            val productsRouteDefinition = productsDestination.routeDefinition()

            val listDestination = FavoriteBrandListDestination
            val listRouteDefinition = listDestination.routeDefinition()

            // The products route is the start, so the back stack begins there; going to the brand
            // list pushes one entry, which back then pops.
            NavHost(
                navController = navController,
                startDestination = productsRouteDefinition,
            ) {
                composable(
                    route = productsRouteDefinition,
                    arguments = productsDestination.arguments,
                ) {
                    // When showPLP is false, the products route shows the brand picker in place,
                    // with no navigation, so back on this route leaves the screen.
                    if (uiState.showPLP) {
                        FavoriteBrandProductList(
                            uiState = uiState,
                            lazyPagingItems = pagingData,
                            onActionPerformed = onActionPerformed,
                            onOpenProduct = onNavigateToPdp,
                            onGoToBrandList = {
                                with(FavoriteBrandListDestination) { navController.navigate() }
                            },
                        )
                    } else {
                        FavoriteBrandListScreen(
                            stateProvider = stateProvider,
                            onBrandSelected = onBrandSelected,
                        )
                    }
                }
                composable(
                    route = listRouteDefinition,
                    arguments = listDestination.arguments,
                ) {
                    // This is the same brand list screen as the in-place fallback above, but
                    // reached by a push, and it is called with false as its third argument.
                    FavoriteBrandListScreen(
                        stateProvider = stateProvider,
                        onBrandSelected = onBrandSelected,
                        false,
                    )
                }
            }
        }
    }
}
