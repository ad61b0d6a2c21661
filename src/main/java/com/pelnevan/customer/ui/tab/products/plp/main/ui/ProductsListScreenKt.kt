/*
 * Registers the product listing destination in a navigation graph and draws its paged product
 * list. The destination reads the route arguments and builds a Koin view model from them. It
 * collects the view model's state and one-off events and passes the state, together with dispatch
 * lambdas, to a private stateless screen. That screen collects the paging flow and wires the
 * callbacks into ProductList, along with an app bar and a filter and sort toolbar. User actions go
 * up as ProductListAction dispatches, and navigation and snackbar effects come back as
 * ProductListEvent values handled inside a LaunchedEffect.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.gartetra.asw.consumer2.network.model.product.Breadcrumb
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductListAction
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductListEvent
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductListUIState
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductsListViewModel
import com.pelnevan.customer.ui.tab.products.plp.main.ui.components.ProductList
import com.pelnevan.customer.ui.tab.products.plp.main.ui.components.ProductListToolbar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no state of its own apart from the paging items, so every interaction goes out through one
 * of the lambdas it receives.
 */
@Composable
private fun ProductsListScreen(
    snackbarHostState: SnackbarHostState,
    title: String?,
    productList: Flow<PagingData<Product>>,
    uiState: ProductListUIState,
    taggstarUiState: () -> TaggstarInteractor.TaggstarUiState?,
    navigateBack: () -> Unit,
    openSortSheet: () -> Unit,
    openFilterSheet: () -> Unit,
    resetScrollPosition: () -> Unit,
    addToCart: (Product, Int) -> Unit,
    wishlistToggle: (Product, Boolean) -> Unit,
    toPdp: (Product, Int) -> Unit,
    itemViewed: (Product, Int, ListId) -> Unit,
    dismissError: () -> Unit,
    removeAllFilters: () -> Unit,
    removeFilter: (Breadcrumb) -> Unit,
    retryErrorView: () -> Unit,
) {
    // A null title becomes an empty string here, the same fallback the app bar uses, so
    // ListId.Category(null title) and ListId.Category("") are the same listing.
    val listId = ListId.Category(title ?: "")
    // The LazyPagingItems collected here are what ProductList reads, and accessing items near the
    // end is what triggers further page loads.
    val products = productList.collectAsLazyPagingItems()

    // The sort indicator shows whenever the current filters differ from the initial ones.
    ProductList(
        snackBarHostState = snackbarHostState,
        listId = listId,
        uiState = uiState,
        taggstarState = taggstarUiState,
        pagingItems = products,
        onResetScrollPosition = resetScrollPosition,
        onToggleWishlist = wishlistToggle,
        onAddToCart = addToCart,
        onProductSelected = toPdp,
        onProductViewed = itemViewed,
        onDismissErrors = dismissError,
        onRetry = retryErrorView,
        topBar = {
            DefaultAppBar(
                title = title ?: "",
                navigationIcon = { BackNavigationIconButton(navigateBack) }
            )
        },
        toolbar = {
            ProductListToolbar(
                filters = uiState.filters,
                isActive = uiState.initialFilters != uiState.currentFilters,
                sortAction = openSortSheet,
                filterAction = openFilterSheet,
                onRemoveAllFilters = removeAllFilters,
                onRemoveFilter = removeFilter,
            )
        }
    )
}

/**
 * The caller supplies every navigation side effect. filterAction receives the search query and the
 * brand-page flag, so the filter sheet knows what context it was opened from.
 */
fun NavGraphBuilder.productsListScreen(
    backNavigation: () -> Unit,
    sortAction: () -> Unit,
    filterAction: (String?, Boolean) -> Unit,
    onProductSelected: (Product, PdpNavigationExtras) -> Unit,
    onOpenMiniPdp: (String) -> Unit,
    onNavigateToWelcome: () -> Unit,
) {
    // The same destination object supplies both the route pattern and its argument definitions, so
    // the argument names read below must match it.
    val screen = ProductsDestinations.Plp.List

    // Any argument missing from the back-stack bundle comes out as null, and the view model
    // receives that null.
    composable(screen.routeDefinition(), screen.arguments) { navBackStackEntry ->
        val title = navBackStackEntry.arguments?.getString("title")
        val category = navBackStackEntry.arguments?.getString("category_code")
        val query = navBackStackEntry.arguments?.getString("query")
        val sort = navBackStackEntry.arguments?.getString("sorting")
        val brandUrl = navBackStackEntry.arguments?.getString("brandUrl")
        val brandCode = navBackStackEntry.arguments?.getString("brandCode")
        // The flag falls back to false both when there are no arguments at all and when the key is
        // missing.
        val fromBrandPage = navBackStackEntry.arguments?.getBoolean("isFromBrandPage") ?: false
        // The lambda is only rebuilt when one of the five values handed to the view model changes.
        // Title and the brand-page flag are not among them, so the view model receives category,
        // query, sort, brandUrl and brandCode in exactly this order.
        val parameters = remember(category, query, sort, brandUrl, brandCode) {
            { parametersOf(category, query, sort, brandUrl, brandCode) }
        }
        // With no explicit owner, koinViewModel uses the composition's ViewModelStoreOwner, so
        // recompositions of this destination share the same instance.
        val viewModel: ProductsListViewModel = koinViewModel(parameters = parameters)
        // Collection is tied to the lifecycle, so state updates stop while the destination is not
        // at least started.
        val state by viewModel.state.collectAsStateWithLifecycle()
        // This value is read on each recomposition, and the lambda passed below returns this
        // snapshot.
        val taggstarUiState = state.taggstarUiState

        // The text is resolved during composition because stringResource cannot be called inside
        // the coroutine below.
        val snackbar = stringResource(R.string.product_added_to_basket)
        // It is remembered so the same host survives recomposition and is shared by ProductList
        // and the event handler.
        val snackbarHostState = remember { SnackbarHostState() }
        // Keyed on the view model, the collection starts once and restarts only if the instance
        // changes; it is cancelled when the destination leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.events
                .unwrapEvent("product_list")
                .onEach { event ->
                    when (event) {
                        is ProductListEvent.OpenMiniPDP -> onOpenMiniPdp(event.productCode)
                        // OpenWelcomePage carries no data, so it is matched by equality rather
                        // than by type.
                        ProductListEvent.OpenWelcomePage -> onNavigateToWelcome()
                        // showSnackbar suspends until the snackbar is dismissed, and onEach
                        // handles events one at a time, so any later events wait until then.
                        ProductListEvent.ProductAddedToCart -> snackbarHostState.showSnackbar(snackbar)
                        is ProductListEvent.OpenPDP -> onProductSelected(
                            event.product,
                            PdpNavigationExtras(
                                index = event.index,
                                listId = event.listId
                            )
                        )
                    }
                }
                .collect()
        }

        // Product clicks tag navigation with CategoryGrid, while item views use the Category id
        // built inside the screen.
        ProductsListScreen(
            snackbarHostState = snackbarHostState,
            title = title,
            productList = viewModel.pagingData,
            uiState = state,
            taggstarUiState = { taggstarUiState },
            navigateBack = backNavigation,
            openSortSheet = sortAction,
            openFilterSheet = { filterAction(query, fromBrandPage) },
            resetScrollPosition = { viewModel.dispatch(ProductListAction.ResetScrollPosition) },
            addToCart = { p, i -> viewModel.dispatch(ProductListAction.AddToCart(p, i)) },
            wishlistToggle = { p, enable -> viewModel.dispatch(ProductListAction.ToggleWishlist(p, enable)) },
            toPdp = { p, index ->
                viewModel.dispatch(ProductListAction.NavigateToProduct(p, index, ListId.CategoryGrid(title ?: "")))
            },
            itemViewed = { p, i, l -> viewModel.dispatch(ProductListAction.ProductViewed(p, i, l)) },
            dismissError = { viewModel.dispatch(ProductListAction.DismissErrors) },
            removeAllFilters = { viewModel.dispatch(ProductListAction.RemoveAllFilters) },
            removeFilter = { viewModel.dispatch(ProductListAction.RemoveFilter(it)) },
            retryErrorView = { viewModel.dispatch(ProductListAction.RetryProductList) },
        )
    }
}
