/*
 * Renders a paged product list screen. ProductList wraps everything in a NestedScaffold that
 * supplies the top bar, snackbar host and inner padding, stacks the toolbar above
 * ProductListContent in a Column, and emits AsyncUI from uiState.asyncAction with onDismissErrors.
 * ProductListContent chooses between a spinner, an error screen, an empty-list message and the
 * product grid. It picks from the paging refresh state and the item count. It also scrolls the
 * grid to the top whenever uiState asks for it.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ui.composables.EmptyList
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.async.ErrorScreen
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductListUIState

/**
 * onToggleWishlist reaches the content as onFavorite, and all other product callbacks are passed
 * through unchanged; when usePadding is false the scaffold's paddingValues are not applied to the
 * Column.
 */
@Composable
fun ProductList(
    snackBarHostState: SnackbarHostState,
    listId: ListId,
    uiState: ProductListUIState,
    usePadding: Boolean = true,
    taggstarState: () -> TaggstarInteractor.TaggstarUiState?,
    pagingItems: LazyPagingItems<Product>,
    onResetScrollPosition: () -> Unit,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onProductSelected: (Product, Int) -> Unit,
    onProductViewed: (Product, Int, ListId) -> Unit,
    onDismissErrors: () -> Unit,
    onRetry: () -> Unit,
    topBar: @Composable () -> Unit,
    toolbar: @Composable () -> Unit,
) {
    // Only horizontal window insets are passed to the scaffold.
    NestedScaffold(
        modifier = Modifier.fillMaxSize(),
        windowInsetsSides = WindowInsetsSides.Horizontal,
        topBar = topBar,
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState)
        },
        content = { paddingValues ->
            var modifierInner: Modifier = Modifier

            if (usePadding)
                modifierInner = modifierInner.padding(paddingValues)

            modifierInner = modifierInner
                .fillMaxSize()

            Column(
                modifier = modifierInner
            ) {
                // The toolbar sits inside the same padded Column as the list, so it stays above
                // the grid and is never part of the scrolling content.
                toolbar.invoke()

                ProductListContent(
                    listId = listId,
                    pagingItems = pagingItems,
                    uiState = uiState,
                    taggstarState = taggstarState,
                    onResetScrollPosition = onResetScrollPosition,
                    onFavorite = onToggleWishlist,
                    onAddToCart = onAddToCart,
                    onProductSelected = onProductSelected,
                    onProductViewed = onProductViewed,
                    onRetry = onRetry,
                )
            }

            AsyncUI(uiState.asyncAction, onDismissErrors, Modifier.fillMaxSize())
        },
    )
}

/**
 * The scaffold-free body, usable on its own; it owns the grid scroll state, so callers can only
 * reset scroll through uiState.shouldResetScrollPosition and onResetScrollPosition.
 */
@Composable
fun ProductListContent(
    listId: ListId,
    pagingItems: LazyPagingItems<Product>,
    uiState: ProductListUIState,
    taggstarState: () -> TaggstarInteractor.TaggstarUiState?,
    onResetScrollPosition: () -> Unit,
    onFavorite: (Product, add: Boolean) -> Unit,
    onAddToCart: (Product, position: Int) -> Unit,
    onProductSelected: (Product, position: Int) -> Unit,
    onProductViewed: (Product, position: Int, listId: ListId) -> Unit,
    onRetry: () -> Unit,
) {
    // Remembered once here and handed to the grid, so the scroll position survives recomposition
    // and the reset effect below acts on the same state object.
    val pagingGridState = rememberLazyGridState()

    // rememberUpdatedState lets the long-running effect call the latest callback and read the
    // latest uiState without being restarted by new lambdas or states.
    val scrollResetCallback by rememberUpdatedState(onResetScrollPosition)
    val currentUiState by rememberUpdatedState(uiState)

    // Scroll back to the top whenever the state asks for it, then let the caller clear the request
    LaunchedEffect(pagingGridState) {
        // snapshotFlow emits the current value on start and then only on changes, so a flag left
        // true fires once; the caller must set it back to false (via the callback) before a new
        // true can trigger another reset.
        snapshotFlow { currentUiState.shouldResetScrollPosition }
            .collect { shouldReset ->
                if (shouldReset) {
                    pagingGridState.scrollToItem(0)
                    // Runs only after scrollToItem has finished, so the request is cleared once
                    // the grid is really at item 0.
                    scrollResetCallback()
                }
            }
    }

    // Only the refresh state replaces the whole content; any other refresh state (NotLoading)
    // falls through to the item-count check.
    when (pagingItems.loadState.refresh) {
        is LoadState.Loading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        is LoadState.Error -> ErrorScreen(onRetry = onRetry)
        else -> when {
            // A finished refresh with no items shows the empty message, e.g. 0 items gives
            // EmptyList while 20 items give the grid.
            pagingItems.itemCount == 0 -> EmptyList(
                imagePainter = painterResource(id = DrawableIds.emptyListIcon),
                message = stringResource(ResourceIds.emptyListMessage),
                Modifier.fillMaxSize()
            )

            else -> ProductListGrid(
                listId = listId,
                gridState = pagingGridState,
                pagingData = pagingItems,
                taggstarState = taggstarState,
                onAddToCart = onAddToCart,
                onFavorite = onFavorite,
                onProductSelected = onProductSelected,
                onProductViewed = onProductViewed,
                uiState = uiState
            )
        }
    }
}
