/*
 * Renders a brand page as a navigation destination, fed by a BrandPageViewModel that Koin builds
 * from the route's title and code arguments. The route collects three streams from the view model:
 * UI state, paged products and one-off navigation events. It passes state and products to the
 * stateless BrandPageScreen. User actions flow back up through onBrandAction to
 * viewModel.dispatch, and events come down as navigation callbacks, a Chrome tab command or a
 * snackbar. The SnackbarHostState is created once in the route and shared by the event collector,
 * which shows messages, and the screen's SnackbarHost, which draws them.
 */
package com.pelnevan.customer.ui.tab.products.brands.ui

import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswlegolas.model.component.LGBrandSubcategoriesComponent
import com.gartetra.aswlegolas.model.subcomponent.LGBrand
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.analytics.isGridItemVisible
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.list.addVerticalGridPaginationLoading
import com.pelnevan.customer.common.ui.composables.product.ProductItem
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.brands.BrandPageComponentsScreen
import com.pelnevan.customer.ui.tab.products.brands.data.BrandPageViewModel
import com.pelnevan.customer.ui.tab.products.brands.data.BrandProductAction
import com.pelnevan.customer.ui.tab.products.brands.data.BrandNavigationEvent
import com.pelnevan.customer.ui.tab.products.brands.data.BrandUIState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateless brand page: everything it draws comes from uiState and pagingData, and every
 * interaction leaves through onBrandAction or backNavigation. A second AsyncUI over
 * uiState.asyncAction overlays the loaded content, and dismissing it sends ClearError. The outer
 * AsyncUI for uiState.response has an empty dismiss handler.
 */
@Composable
fun BrandPageScreen(
    uiState: BrandUIState,
    snackBarHostState: SnackbarHostState,
    pagingData: LazyPagingItems<Product>,
    onBrandAction: (BrandProductAction) -> Unit,
    backNavigation: () -> Unit,
) {
    // Only the top window inset is applied here, so the bottom edge is left to whatever scaffold
    // encloses this one.
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Top,
        topBar = {
            DefaultAppBar(
                title = uiState.topBarTitle,
                navigationIcon = {
                    BackNavigationIconButton(
                        action = backNavigation
                    )
                },
            )
        },
        snackbarHost = {
            SnackbarHost(snackBarHostState)
        },
        content = { paddingValues ->
            AsyncUI(
                data = uiState.response,
                modifier = Modifier.padding(paddingValues),
                onDismissRequest = {},
                content = { result ->
                    BrandPageComponentsScreen(
                        response = result,
                        productIdsWishlist = uiState.productIdsWishlist,
                        addToCartIdsInProgress = uiState.addToCartIdsInProgress,
                        addToWishlistIdsInProgress = uiState.addToWishlistIdsInProgress,
                        onAction = onBrandAction,
                        invertedColors = uiState.invertedBrandColorLogicEnabled,
                        content = { lazyGridState ->
                            if (result.showProductGrid) {
                                // While the first load or a refresh is running, a loading cell is
                                // emitted ahead of the product cells.
                                if (pagingData.loadState.refresh is LoadState.Loading) addVerticalGridPaginationLoading()
                                // One grid cell per slot Paging currently reports. Reading
                                // pagingData[index] also tells the pager which position was
                                // accessed, which is how further pages get requested as the user
                                // scrolls.
                                items(pagingData.itemCount) { index ->
                                    val product = pagingData[index]
                                    // A null entry is a slot whose data is not loaded yet, and
                                    // nothing is drawn for it.
                                    if (product != null) {
                                        // Wishlist and pending states all match on the same key,
                                        // the default SKU or the product code.
                                        val code = product.defaultSkuOrCode
                                        // Each callback carries the cell's index so the view model
                                        // knows the position. For example, tapping the fifth
                                        // product sends ProductSelected(product, 4).
                                        ProductItem(
                                            product = product,
                                            isSelected = code !in uiState.addToCartIdsInProgress,
                                            isWishlisted = code in uiState.addToWishlistIdsInProgress,
                                            isPromoShown = code in uiState.productIdsWishlist,
                                            onAddToCart = { onBrandAction(BrandProductAction.AddToCart(it, index)) },
                                            onFavorite = { item, add ->
                                                onBrandAction(BrandProductAction.ProductWishlistToggle(item, add))
                                            },
                                            onProductSelected = {
                                                onBrandAction(BrandProductAction.ProductSelected(it, index))
                                            }
                                        )
                                        // Dispatched once each time the item becomes visible, not
                                        // on every recomposition while it stays visible.
                                        if (lazyGridState.isGridItemVisible(index)) {
                                            // Keyed on both product and index, so a different
                                            // product landing at the same index after a refresh is
                                            // reported again. The effect leaves composition when
                                            // the cell stops being visible, which is what lets a
                                            // later scroll back report it anew.
                                            LaunchedEffect(product, index) {
                                                onBrandAction(
                                                    BrandProductAction.ProductViewed(product, index)
                                                )
                                            }
                                        }
                                    }
                                }
                                // Appending the next page adds a loading cell after the last
                                // product.
                                if (pagingData.loadState.append is LoadState.Loading) {
                                    addVerticalGridPaginationLoading()
                                }
                            }
                        }
                    )

                    AsyncUI(
                        data = uiState.asyncAction,
                        onDismissRequest = { onBrandAction(BrandProductAction.ClearError) },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            )
        }
    )
}


/**
 * Registers the Brand Page screen in the navigation graph.
 */
fun NavGraphBuilder.brandPageScreen(
    navigationAction: () -> Unit,
    onNavigateToPdp: (Product, PdpNavigationExtras) -> Unit,
    onNavigateToWelcome: () -> Unit,
    onNavigateToPLP: (LGBrand, LGBrandSubcategoriesComponent) -> Unit,
    onOpenMiniPdp: (String) -> Unit,
) {
    composable(
        ProductsDestinations.BrandPage.routeDefinition(),
        arguments = ProductsDestinations.BrandPage.arguments
    ) { navBackStackEntry ->
        val title= requireNotNull(navBackStackEntry.arguments?.getString("title"))
        // requireNotNull throws if the title or code argument is missing, so the route cannot open
        // without both.
        val code = requireNotNull(navBackStackEntry.arguments?.getString("code"))
        // Remembered so the same parameters lambda is passed on every recomposition. Koin only
        // uses it when the ViewModel is first created for this back stack entry.
        val params = remember(title, code) { { parametersOf(title, code) } }
        val viewModel = koinViewModel<BrandPageViewModel>(
            parameters = params
        )

        // Bridges the view model's PagingData flow into LazyPagingItems, which drives the grid and
        // its load states.
        val pagingData = viewModel.pagingDataFlow.collectAsLazyPagingItems()
        // Collects state only while the lifecycle is at least STARTED, so updates pause in the
        // background.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Read during composition because CompositionLocals cannot be read inside the effect
        // coroutine below. The same applies to stringResource on the next line.
        val activityCommandReceiver = LocalActivityCommandReceiver.current
        val savedMessage = stringResource(ResourceIds.savedMessage)
        // Remembered so recompositions keep the same host that both the event handler and
        // SnackbarHost use.
        val snackBarHostState = remember { SnackbarHostState() }

        // Collects events for as long as this destination stays composed. It restarts only if a
        // different view model instance is supplied.
        LaunchedEffect(viewModel) {
           // Events are handled one at a time in arrival order, so a handler that suspends holds
           // back every later event.
           viewModel.events
               .onEach { frame ->
                   when (frame) {
                       is BrandNavigationEvent.OpenPDP ->
                           onNavigateToPdp(frame.product, frame.parameters)

                       is BrandNavigationEvent.OpenMiniPDP -> {
                           // Only the product code is forwarded for the mini product page.
                           onOpenMiniPdp(frame.productCode)
                       }

                       BrandNavigationEvent.Dismiss -> {
                           // Dismiss leaves the brand page for the welcome destination rather than
                           // going back.
                           onNavigateToWelcome()
                       }

                       // Back uses the same callback as the app bar's back button.
                       BrandNavigationEvent.Back -> navigationAction()

                       is BrandNavigationEvent.OpenDeepLinkUrl -> {
                           // Opening the URL is handed to the activity-level command receiver
                           // instead of being done here.
                           activityCommandReceiver.register(OpenChromeTab(frame.deepLinkUrl))
                       }

                       BrandNavigationEvent.ShowSnackbar -> {
                           // showSnackbar suspends until the snackbar is dismissed, so navigation
                           // events that arrive meanwhile wait until it closes.
                           snackBarHostState.showSnackbar(savedMessage)
                       }
                       is BrandNavigationEvent.OpenPLP ->
                       onNavigateToPLP(frame.brand, frame.subCategory)
                   }
               }.collect()

        }

        // Each action from the screen is forwarded straight to the view model's dispatch.
        BrandPageScreen(
            uiState = uiState,
            snackBarHostState = snackBarHostState,
            pagingData = pagingData,
            onBrandAction = { viewModel.dispatch(it) },
            backNavigation = navigationAction
        )
    }
}
