/*
 * Shows the wishlist as a list where each row can be swiped away, and connects it to a view model
 * through dispatched actions and one-off effects. The navigation entry collects the view model's
 * state in a lifecycle-aware way, turns each effect into a snackbar, and maps UI callbacks to
 * actions. WishlistScreen places everything in a scaffold and passes the product list through
 * AsyncUI, then shows either an empty placeholder or Content. Content keys each row by the
 * product's default SKU or code. An end-to-start swipe removes that product, and swiped rows are
 * reset once the async action succeeds.
 */
package com.pelnevan.customer.ui.tab.account.wishlist.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.rememberDismissState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.EmptyList
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.navigation.WishlistDestination
import com.pelnevan.customer.ui.tab.account.wishlist.data.WishlistAction
import com.pelnevan.customer.ui.tab.account.wishlist.data.WishlistEffect
import com.pelnevan.customer.ui.tab.account.wishlist.data.WishlistUIState
import com.pelnevan.customer.ui.tab.account.wishlist.data.WishlistViewModel
import com.pelnevan.customer.ui.tab.account.wishlist.ui.composable.WishlistItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for the wishlist feature, registered in the navigation graph.
 * Obtains its [WishlistViewModel] via Koin and delegates rendering to [WishlistScreen].
 *
 * @param backNavigation Callback invoked when the user navigates back from the wishlist.
 * @param onNavigateToPdp Callback invoked when a user clicks an item to view its details.
 */
fun NavGraphBuilder.wishlistScreen(
    backNavigation: () -> Unit,
    onNavigateToPdp: (product: Product, extras: PdpNavigationExtras) -> Unit,
) {
    composable(WishlistDestination.routeDefinition()) {
        // Koin resolves the view model for the current ViewModelStoreOwner, so the same instance
        // is returned on every recomposition of this destination.
        val viewModel = koinViewModel<WishlistViewModel>()
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
        // state updates are consumed while the screen is in the background.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // remember keeps one host across recompositions, so snackbars queued by the effect loop
        // below reach the same SnackbarHost that WishlistScreen renders.
        val snackbarHostState = remember { SnackbarHostState() }
        // Strings are resolved here during composition because stringResource is composable and
        // cannot be called from inside the LaunchedEffect coroutine.
        val addedToCartMessage = stringResource(R.string.cart_add_item__successful)
        val stockNotificationMessage = stringResource(R.string.wishlist__stock_notification_requested)

        // Keyed on the view model, so collection starts once per instance and is cancelled when
        // the destination leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.events.onEach { effect ->
                when (effect) {
                    // showSnackbar suspends until the snackbar is dismissed, so onEach handles
                    // effects one at a time and a later effect waits for the earlier message to
                    // close.
                    WishlistEffect.ProductAddedToCart -> snackbarHostState.showSnackbar(addedToCartMessage)
                    WishlistEffect.StockNotificationRequested -> snackbarHostState.showSnackbar(stockNotificationMessage)
                }
            }.collect()
        }
        // Callbacks become view model actions here. Dismissing any error dispatches LoadWishlist,
        // which means dismissal also triggers a reload. A product click records analytics with a
        // null index before navigating with the Wishlist list id.
        WishlistScreen(
            snackBarHostState = snackbarHostState,
            backNavigation = backNavigation,
            uiState = uiState,
            removeFromWishlist = { productId -> viewModel.dispatch(WishlistAction.RemoveFromWishlist(productId)) },
            onAddToCart = { product, position -> viewModel.dispatch(WishlistAction.AddToCart(product, position)) },
            onRequestStockNotification = { productId ->
                viewModel.dispatch(WishlistAction.RequestStockNotification(productId))
            },
            onProductClicked = { product ->
                Analytics.trackProductClick(product, null, ListId.Wishlist)
                onNavigateToPdp(product, PdpNavigationExtras(index = null, listId = ListId.Wishlist))
            },
            onDismissErrors = { viewModel.dispatch(WishlistAction.LoadWishlist) },
        )
    }
}

/**
 * removeFromWishlist and onRequestStockNotification both receive the product's default SKU or code
 * rather than the Product, while onAddToCart receives the Product and its row index.
 */
@Suppress("LongParameterList")
@Composable
fun WishlistScreen(
    snackBarHostState: SnackbarHostState,
    backNavigation: () -> Unit,
    uiState: WishlistUIState,
    removeFromWishlist: (sku: String) -> Unit,
    onAddToCart: (product: Product, position: Int) -> Unit,
    onRequestStockNotification: (productId: String) -> Unit,
    onProductClicked: (product: Product) -> Unit,
    onDismissErrors: () -> Unit,
) {
    // Only the top window insets are applied, and paddingValues from the scaffold keep the content
    // below the app bar.
    NestedScaffold(
        snackbarHost = {
            SnackbarHost(snackBarHostState)
        },
        windowInsetsSides = WindowInsetsSides.Top,
        topBar = {
            DefaultAppBar(
                title = stringResource(id = R.string.wishlist__screen_title),
                navigationIcon = {
                    BackNavigationIconButton(action = backNavigation)
                },
            )
        },
    ) { paddingValues ->
        AsyncUI(
            data = uiState.products,
            onDismissRequest = onDismissErrors,
            modifier = Modifier.padding(paddingValues),
        ) { products ->
            if (products.isEmpty()) {
                // This branch runs only when the product list has loaded successfully but contains
                // no items.
                EmptyList(
                    painterResource(id = R.drawable.ic_wishlist_empty),
                    stringResource(id = R.string.wishlist__empty),
                )
            } else {
                Content(
                    uiState = uiState,
                    products = products,
                    onProductClicked = onProductClicked,
                    removeFromWishlist = removeFromWishlist,
                    onAddToCart = onAddToCart,
                    onRequestStockNotification = onRequestStockNotification,
                )
            }
            // This second AsyncUI reflects the state of the current add, remove or notify action
            // on top of the list. It has no content of its own and shares the same dismiss
            // handler, so dismissing an action error also reloads the list.
            AsyncUI(
                data = uiState.asyncAction,
                onDismissRequest = onDismissErrors,
            )
        }
    }
}

@Suppress("LongParameterList")
@Composable
private fun Content(
    uiState: WishlistUIState,
    products: List<Product>,
    removeFromWishlist: (sku: String) -> Unit,
    onAddToCart: (product: Product, position: Int) -> Unit,
    onRequestStockNotification: (sku: String) -> Unit,
    onProductClicked: (product: Product) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Each row is keyed by its default SKU or code, so its dismiss state and icon animation
        // stay attached to that product when rows above it are removed. This requires the value to
        // be non-null and unique within the list.
        itemsIndexed(
            items = products,
            key = { _, listItem -> listItem.defaultSkuOrCode!! },
        ) { index: Int, product: Product ->
            val dismissState = rememberDismissState(
                confirmStateChange = { dismissValue ->
                    val sku = product.defaultSkuOrCode
                    if (dismissValue == DismissValue.DismissedToStart && sku != null) {
                        // confirmStateChange returns true for every value, so the swipe always
                        // completes. Removal is dispatched only for DismissedToStart with a
                        // non-null SKU, and the row stays dismissed until the reset below.
                        removeFromWishlist(sku)
                    }
                    true
                },
            )
            // The delete icon rests at 0.8 scale and animates to 1.2 once the dismiss target moves
            // past Default, which signals that releasing the swipe will delete the item.
            val scale by animateFloatAsState(
                targetValue =
                when (dismissState.targetValue) {
                    DismissValue.Default -> 0.8f
                    else -> 1.2f
                },
                label = "",
            )
            // The effect is keyed on the isSuccess boolean, so it runs only when that value
            // changes. Two successes in a row without a false in between do not trigger another
            // reset.
            LaunchedEffect(uiState.asyncAction.isSuccess) {
                if (uiState.asyncAction.isSuccess) {
                    // Resets the dismiss state so the swiped item is shown in place again
                    catchSuspendIgnoring { dismissState.reset() }
                }
            }
            // Only leftward swipes are allowed. The row dismisses after being dragged past 0.382
            // of its width, so a 360dp-wide row needs roughly 137dp of drag.
            SwipeToDismiss(
                state = dismissState,
                directions = setOf(DismissDirection.EndToStart),
                dismissThresholds = { FractionalThreshold(fraction = 0.382f) },
                background = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Red.copy(alpha = 0.8f))
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.CenterEnd,
                    ) {
                        // The icon is aligned to the end, so it sits in the strip uncovered as the
                        // row slides toward the start.
                        Icon(
                            Icons.Rounded.Delete,
                            contentDescription = null,
                            modifier = Modifier.graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                            },
                            tint = Color.White.copy(alpha = 0.9f),
                        )
                    }
                },
                dismissContent = {
                    Box(
                        Modifier.background(MaterialTheme.colorScheme.background),
                    ) {
                        // A divider is drawn above every row except the first, so n rows produce n
                        // minus 1 dividers.
                        if (index > 0) {
                            HorizontalDivider()
                        }
                        // The row shows its loading state while its default SKU or code is in
                        // addToCartInProgress. Its add-to-cart callback passes the row index on as
                        // the position.
                        WishlistItem(
                            product = product,
                            isLoading = product.defaultSkuOrCode in uiState.addToCartInProgress,
                            onAddToCart = {
                                onAddToCart(product, index)
                            },
                            onProductClicked = {
                                onProductClicked(product)
                            },
                            onRequestStockNotification = {
                                val productId = product.defaultSkuOrCode
                                if (productId != null) {
                                    // The stock notification request is skipped silently when the
                                    // product has no default SKU or code.
                                    onRequestStockNotification(productId)
                                }
                            },
                        )
                    }
                },
            )
        }
    }
}
