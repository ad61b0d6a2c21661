/*
 * Shows a customer's paged order history and registers it as a navigation destination. The
 * nav-graph extension gets the view model from Koin, collects its paging flow and UI state, and
 * turns one-shot view-model events into navigation, browser tabs or snackbars. The stateless
 * screen picks what to show from the paging refresh state: a spinner, an error view, recommended
 * products when there are no orders, or the order list. Product actions go back to the view model
 * as dispatched actions. Order selection and back navigation go straight to the caller's
 * callbacks.
 */
package com.pelnevan.customer.ui.tab.account.order.history.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.ErrorScreen
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.OrderHistoryDestination
import com.pelnevan.customer.ui.tab.account.order.history.data.OrderHistoryAction
import com.pelnevan.customer.ui.tab.account.order.history.data.OrderHistoryEvent
import com.pelnevan.customer.ui.tab.account.order.history.data.OrderHistoryUIState
import com.pelnevan.customer.ui.tab.account.order.history.data.OrderHistoryViewModel
import com.pelnevan.customer.ui.tab.account.order.history.ui.components.OrderHistoryEmpty
import com.pelnevan.customer.ui.tab.account.order.history.ui.components.OrderHistoryList

import org.koin.androidx.compose.koinViewModel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Renders only from its parameters. The product callbacks and uiState are used only by the empty
 * state, because recommended products appear only when there are no orders.
 */
@Composable
fun OrderHistoryScreen(
    lazyPagingItems: LazyPagingItems<Order>,
    uiState: OrderHistoryUIState,
    snackBarHostState: SnackbarHostState,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onRecommendedProductSelected: (Product, Int) -> Unit,
    onRequestStockNotification: (String) -> Unit,
    backNavigation: () -> Unit,
    onOrderSelected: (String) -> Unit,
    navigateToProducts: () -> Unit,
) {
    // Only the top window insets go to the scaffold, and innerPadding below keeps the content
    // clear of the app bar.
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Top,
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.order_history_title),
                navigationIcon = {
                    BackNavigationIconButton(backNavigation)
                },
            )
        },
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            ) {
                // Only the refresh state decides the layout, and append and prepend states are not
                // checked here. A later page that is loading or failing therefore leaves the list
                // in place instead of switching to the spinner or error view.
                when (lazyPagingItems.loadState.refresh) {
                    is LoadState.Loading -> {
                        // This branch also runs on a refresh after items were loaded, so the list
                        // is hidden until the refresh settles.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }

                    is LoadState.Error -> {
                        // A failed refresh replaces all content, and passing null for onRetry
                        // means this screen offers no retry action.
                        ErrorScreen(onRetry = null)
                    }

                    else -> {
                        // Reached only when refresh is NotLoading. With zero items, the user has
                        // no orders, so the empty state with recommendations is shown instead of
                        // an empty list.
                        if (lazyPagingItems.itemCount == 0) {
                            OrderHistoryEmpty(
                                recommendedProducts = uiState.recommendedProducts,
                                addToCartIdsInProgress = uiState.addToCartIdsInProgress,
                                addToWishlistIdsInProgress = uiState.addToWishlistIdsInProgress,
                                productIdsInWishlist = uiState.productIdsWishlist,
                                onToggleWishlist = onToggleWishlist,
                                onAddToCart = onAddToCart,
                                onRecommendedProductSelected = onRecommendedProductSelected,
                                onRequestStockNotification = onRequestStockNotification,
                                navigateToProducts = navigateToProducts,
                            )
                        } else {
                            // The list gets the paging items themselves, so item access and
                            // further page loads happen inside it.
                            OrderHistoryList(
                                lazyPagingItems = lazyPagingItems,
                                onOrderSelected = onOrderSelected,
                            )
                        }
                    }
                }
            }
        },
        snackbarHost = {
            SnackbarHost(snackBarHostState)
        },
    )
}

/**
 * Adds the order-history route to the graph. The caller supplies every outward navigation, and
 * this destination only maps view-model events and screen callbacks onto them.
 */
fun NavGraphBuilder.orderHistoryScreen(
    backNavigation: () -> Unit,
    navigateToOrderDetails: (String) -> Unit,
    navigateToPdp: (Product, Int, ListId) -> Unit,
    openMiniPDP: (String) -> Unit,
) {
    composable(
        route = OrderHistoryDestination.routeDefinition(),
        arguments = OrderHistoryDestination.arguments,
    ) {
        // Inside a composable destination, the view model is scoped to this back-stack entry, so
        // it survives recomposition and configuration change but not popping the route.
        val orderHistoryViewModel = koinViewModel<OrderHistoryViewModel>()
        val lazyPagingItems = orderHistoryViewModel.pagingData.collectAsLazyPagingItems()
        val uiState: OrderHistoryUIState by orderHistoryViewModel.state.collectAsStateWithLifecycle()
        val activityListener = LocalActivityCommandReceiver.current
        // Both strings are resolved during composition because the event-handling coroutine below
        // cannot call stringResource.
        val addedToCartMessage = stringResource(R.string.added_to_cart_message)
        val onRequestStockNotificationSuccessMessage = stringResource(R.string.stock_notification_requested_message)
        // remember keeps one host across recompositions, so snackbars queued by the effect appear
        // in the host the scaffold displays.
        val snackBarHostState = remember { SnackbarHostState() }
        // Keyed on the view model, so collection starts once for this destination and restarts
        // only if a different instance is returned. It is cancelled when the destination leaves
        // composition.
        LaunchedEffect(orderHistoryViewModel) {
            orderHistoryViewModel.events.unwrapEvent("order-history").onEach { event ->
                when (event) {
                    is OrderHistoryEvent.ProductEvent -> {
                        // Hands an OpenChromeTab command to the activity's command receiver
                        // instead of navigating inside the graph.
                        activityListener.register(OpenChromeTab(event.productCode))
                    }

                    is OrderHistoryEvent.OpenPDP -> {
                        navigateToPdp(event.product, event.index, event.listId)
                    }

                    is OrderHistoryEvent.OpenMiniPDP -> {
                        openMiniPDP(event.productCode)
                    }

                    // showSnackbar suspends until the snackbar is dismissed, and onEach handles
                    // events one at a time. Any event that arrives meanwhile, including a
                    // navigation event, waits until the snackbar is gone.
                    OrderHistoryEvent.ProductAddedToCart -> {
                        snackBarHostState.showSnackbar(addedToCartMessage)
                    }

                    OrderHistoryEvent.StockNotificationRequested -> {
                        snackBarHostState.showSnackbar(onRequestStockNotificationSuccessMessage)
                    }
                }
            }.collect()
        }
        // Wraps each product callback into a dispatched action. The Boolean from the wishlist
        // toggle is forwarded unchanged as add, and the index is passed through unchanged.
        // Browsing products also goes through the view model instead of a direct navigation
        // callback.
        OrderHistoryScreen(
            onToggleWishlist = { product, isInWishList ->
                orderHistoryViewModel.dispatch(
                    OrderHistoryAction.ToggleWishlist(
                        product = product,
                        add = isInWishList,
                    ),
                )
            },
            onAddToCart = { product, index ->
                orderHistoryViewModel.dispatch(
                    OrderHistoryAction.AddToCart(
                        product = product,
                        index = index,
                    ),
                )
            },
            onRecommendedProductSelected = { product, index ->
                orderHistoryViewModel.dispatch(
                    OrderHistoryAction.SelectProduct(
                        product = product,
                        index = index,
                    ),
                )
            },
            onRequestStockNotification = {
                orderHistoryViewModel.dispatch(OrderHistoryAction.RequestStockNotification(it))
            },
            lazyPagingItems = lazyPagingItems,
            uiState = uiState,
            backNavigation = backNavigation,
            onOrderSelected = navigateToOrderDetails,
            navigateToProducts = {
                orderHistoryViewModel.dispatch(OrderHistoryAction.OpenProducts)
            },
            snackBarHostState = snackBarHostState,
        )
    }
}
