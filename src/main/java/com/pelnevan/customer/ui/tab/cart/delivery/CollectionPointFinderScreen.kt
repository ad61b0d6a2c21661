/*
 * Builds the collection point finder destination. The destination gets a
 * CollectionPointFinderViewModel from Koin, collects its state, and renders a StoresScreen that
 * has a map mode and a list mode. Sort tab clicks, query edits and the location reset go back to
 * the view model, while store clicks go to the navigation callback. The result of the location
 * permission effect sets map visibility and then loads all stores, using a "refresh" flag taken
 * from the back stack entry's saved state.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.StoreSortOrder
import com.pelnevan.customer.common.ui.composables.FilledEmptyList
import com.pelnevan.customer.common.ui.composables.LocationPermissionsEffect
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.stores.StoresMapMode
import com.pelnevan.customer.ui.stores.StoresScreen
import com.pelnevan.customer.ui.stores.StoresUiState
import com.pelnevan.customer.ui.tab.cart.composables.CollectionPoint
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless wrapper that passes every callback straight to StoresScreen. It adds the title and
 * bottom-only window insets, and builds both mode lambdas from the same uiState.
 */
@Composable
fun CollectionPointFinderScreen(
    uiState: StoresUiState,
    initialSort: StoreSortOrder,
    backNavigation: () -> Unit,
    onQueryChanged: (String) -> Unit,
    onQueryAction: (String) -> Unit,
    onSwitchUiMode: () -> Unit,
    onChangeSort: (StoreSortOrder) -> Unit,
    onNavigateToStoreDetails: (String) -> Unit,
    onResetLocation: () -> Unit
) = StoresScreen(
    uiState = uiState,
    appBarTitle = stringResource(R.string.collection_point_finder_title),
    windowInsetsSides = WindowInsetsSides.Bottom,
    backNavigation = backNavigation,
    onSwitchUiMode = onSwitchUiMode,
    onQueryAction = onQueryAction,
    mapMode = {
        MapStoreFinder(uiState, onNavigateToStoreDetails, onResetLocation)
    },
    onQueryChange = onQueryChanged,
    listMode = {
        ListStoreFinder(uiState, initialSort, onChangeSort, onNavigateToStoreDetails)
    }
)

/**
 * A store with a null name is passed on as an empty string here. List mode instead skips
 * navigation when the name is null.
 */
@Composable
private fun MapStoreFinder(uiState: StoresUiState, onNavigateToStoreDetails: (String) -> Unit, onResetLocation: () -> Unit) = StoresMapMode(
    uiState = uiState,
    onResetLocation = onResetLocation,
    onStoreDetailsClick = { onNavigateToStoreDetails.invoke(it.name.orEmpty()) }
)

@Composable
private fun ListStoreFinder(
    uiState: StoresUiState,
    initialSort: StoreSortOrder,
    onChangeSort: (StoreSortOrder) -> Unit,
    onNavigateToStoreDetails: (String) -> Unit
) {
    // The empty placeholder appears only once loading has finished. While loading with an empty
    // list, the else branch renders the tabs over an empty list.
    if (uiState.list.isEmpty() && !uiState.isInProgress) {
        FilledEmptyList(
            imagePainter = painterResource(R.drawable.img_no_stores),
            message = stringResource(R.string.collection_point_finder_no_results),
            modifier = Modifier.fillMaxSize()
        )
    } else {
        Column {
            /**
             * Sort tabs
             */

            var selectedSort by remember(initialSort) {
                // Keyed on initialSort, so the local selection resets whenever the caller passes a
                // different sort. Because it is local state, the tab highlight changes right away
                // on click, without waiting for the view model.
                mutableStateOf(initialSort)
            }

            // Each index must match the position of its Tab below; for example, FastestSortOrder
            // maps to 1, the second Tab. The when is an expression without else, so a new
            // StoreSortOrder case fails to compile until it is mapped here.
            val selectedTabIndex = when (selectedSort) {
                StoreSortOrder.CheapestSortOrder -> 0
                StoreSortOrder.FastestSortOrder -> 1
                StoreSortOrder.ClosestSortOrder -> 2
            }
            // Each onClick first updates selectedSort and then reports the new value through
            // onChangeSort. In the navigation graph, that callback assigns vm.sort.
            TabRow(
                selectedTabIndex = selectedTabIndex,
                tabs = {
                    Tab(
                        selected = selectedSort == StoreSortOrder.CheapestSortOrder,
                        text = { Text(text = stringResource(R.string.collection_point_sort_cheapest)) },
                        onClick = {
                            selectedSort = StoreSortOrder.CheapestSortOrder
                            onChangeSort(selectedSort)
                        },
                        selectedContentColor = MaterialTheme.colorScheme.secondary
                    )
                    Tab(
                        selected = selectedSort == StoreSortOrder.FastestSortOrder,
                        text = { Text(text = stringResource(R.string.collection_point_sort_fastest)) },
                        onClick = {
                            selectedSort = StoreSortOrder.FastestSortOrder
                            onChangeSort(selectedSort)
                        },
                        selectedContentColor = MaterialTheme.colorScheme.secondary
                    )
                    Tab(
                        selected = selectedSort == StoreSortOrder.ClosestSortOrder,
                        text = { Text(text = stringResource(R.string.collection_point_sort_closest)) },
                        onClick = {
                            selectedSort = StoreSortOrder.ClosestSortOrder
                            onChangeSort(selectedSort)
                        },
                        selectedContentColor = MaterialTheme.colorScheme.secondary
                    )
                }
            )

            /**
             * Store list
             */

            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Entries whose stock is null are dropped, so there can be fewer rows than entries
                // in uiState.list. For example, 5 entries with 2 null stocks give 3 rows. A row
                // click navigates only when the stock name is non-null.
                items(items = uiState.list.mapNotNull { it.stock }) { stock ->
                    CollectionPoint(
                        store = stock,
                        modifier = Modifier.fillMaxWidth()
                            .clickable { stock.name?.let { onNavigateToStoreDetails.invoke(it) } }
                            .padding(16.dp)
                    )
                    // Divider
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                }
            }
        }
    }
}

/**
 * The saved state key "refresh" defaults to true when it is absent or not a Boolean, so the first
 * visit loads with refresh on.
 */
fun NavGraphBuilder.collectionPointFinderScreen(
    backNavigation: () -> Unit,
    onNavigateToStoreDetails: (String) -> Unit
) = composable(
    route = CartDestinations.CollectionPointSelection.CollectionPointFinder.routeDefinition(),
    arguments = CartDestinations.CollectionPointSelection.CollectionPointFinder.arguments
) { backStackEntry ->
    val refresh = backStackEntry.savedStateHandle.get<Boolean>("refresh") ?: true
    val vm = koinViewModel<CollectionPointFinderViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen can show stale state until it resumes.
    val uiState by vm.state.collectAsStateWithLifecycle()
    // Query edits only assign vm.query, and a fetch runs only on the query action. Resetting the
    // location always calls loadAllStores with true, whatever the saved flag holds.
    UiStateSourceProvider(vm) {
        CollectionPointFinderScreen(
            uiState = uiState,
            initialSort = vm.sort,
            backNavigation = backNavigation,
            onQueryChanged = { vm.query = it },
            onQueryAction = { vm.fetchStoresByQuery(it) },
            onSwitchUiMode = { vm.switchUiMode() },
            onChangeSort = { vm.sort = it },
            onNavigateToStoreDetails = onNavigateToStoreDetails,
            onResetLocation = { vm.loadAllStores(true) }
        )
    }

    // The value from the effect sets map visibility before the load starts, and the load uses the
    // refresh flag read above.
    LocationPermissionsEffect {
        vm.setMapVisible(it)

        vm.loadAllStores(refresh)
    }
}
