/*
 * Shows the paged product list for one category or search and wires a Koin-provided view model to
 * the shared ProductList component. User interactions in the list become ProductListAction values
 * dispatched to the view model. The view model's one-off events come back through a
 * LaunchedEffect, which turns them into the navigation callbacks or a snackbar. UI state and
 * paging data are collected as Compose state, so the list recomposes whenever either changes.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.gartetra.asw.consumer2.network.model.navigation.NavigationSearch
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductListAction
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductListEvent
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductsListViewModel
import com.pelnevan.customer.ui.tab.products.plp.main.ui.components.ProductList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ProductListTab(
    searchParams: NavigationSearch,
    onProductSelected: (product: Product, index: Int, listId: ListId) -> Unit,
    onOpenMiniPdp: (code: String) -> Unit,
    onNavigateToWelcome: () -> Unit,
) {
    // Koin passes these five values to the view model definition in this order: category code,
    // query, order, and two nulls for the remaining parameters.
    val productsListViewModel =
        koinViewModel<ProductsListViewModel> {
            parametersOf(searchParams.categoryCode, searchParams.query, searchParams.order, null, null)
        }
    // The lifecycle-aware collector pauses while the screen is below STARTED, so state updates are
    // not collected in the background.
    val state by productsListViewModel.state.collectAsStateWithLifecycle()
    // Paging data is exposed as LazyPagingItems so ProductList can load pages lazily while
    // scrolling.
    val products = productsListViewModel.pagingData.collectAsLazyPagingItems()

    // A null category code maps to an empty-string id. Because remember has no key, the id is
    // fixed for the life of this composition.
    val listId = remember { ListId.Category(searchParams.categoryCode ?: "") }
    // The text is resolved here because stringResource is composable and cannot be called inside
    // the coroutine that shows the snackbar.
    val productAddedMessage = stringResource(R.string.product_added_to_cart)
    // Remembered so the same host survives recomposition and is shared between the event handler
    // and ProductList.
    val snackbarHostState = remember { SnackbarHostState() }

    // Handles the one-off UI events emitted by the view model
    LaunchedEffect(productsListViewModel) {
        // The effect is keyed on the view model instance, so collection restarts only if a
        // different instance is supplied, and it stops when the tab leaves composition.
        productsListViewModel.events.unwrapEvent(handlerId = "product_list").onEach { event ->
            when (event) {
                is ProductListEvent.OpenMiniPDP -> {
                    onOpenMiniPdp(event.productCode)
                }

                is ProductListEvent.OpenPDP -> {
                    onProductSelected(event.product, event.index, event.listId)
                }

                ProductListEvent.OpenWelcomePage -> {
                    onNavigateToWelcome()
                }

                ProductListEvent.ProductAddedToCart -> {
                    // showSnackbar suspends until the snackbar is dismissed or times out, so later
                    // events wait until then.
                    snackbarHostState.showSnackbar(productAddedMessage)
                }
            }
        }.collect()
    }

    // This tab always passes a default Taggstar state.
    ProductList(
        snackBarHostState = snackbarHostState,
        listId = listId,
        uiState = state,
        taggstarState = { TaggstarInteractor.TaggstarUiState() },
        pagingItems = products,
        onResetScrollPosition = {
            productsListViewModel.dispatch(ProductListAction.ResetScrollPosition)
        },
        onToggleWishlist = { product, isWishlisted ->
            productsListViewModel.dispatch(ProductListAction.ToggleWishlist(product, isWishlisted))
        },
        onAddToCart = { product, index ->
            productsListViewModel.dispatch(ProductListAction.AddToCart(product, index))
        },
        onProductSelected = { product, index ->
            productsListViewModel.dispatch(
                ProductListAction.NavigateToProduct(
                    product,
                    index,
                    listId,
                ),
            )
        },
        onProductViewed = { product, index, listId ->
            productsListViewModel.dispatch(ProductListAction.ProductViewed(product, index, listId))
        },
        onDismissErrors = {
            productsListViewModel.dispatch(ProductListAction.DismissErrors)
        },
        onRetry = {
            productsListViewModel.dispatch(ProductListAction.RetryProductList)
        },
        topBar = {},
        toolbar = {},
    )
}
