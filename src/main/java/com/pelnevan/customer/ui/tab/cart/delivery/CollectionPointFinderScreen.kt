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
import com.pelnevan.customer.common.data.CollectionPointFinderSort
import com.pelnevan.customer.common.ui.composables.FilledEmptyList
import com.pelnevan.customer.common.ui.composables.LocationPermissionsEffect
import com.pelnevan.customer.common.ui.composables.uiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.stores.StoresMapUi
import com.pelnevan.customer.ui.stores.StoresScreen
import com.pelnevan.customer.ui.stores.StoresUiState
import com.pelnevan.customer.ui.tab.cart.composables.CollectionPoint
import org.koin.androidx.compose.koinViewModel

/**
 * Shared stores screen with collection-point copy; only the list and map bodies differ, and insets
 * are applied to the bottom edge only.
 */
@Composable
fun CollectionPointFinderScreen(
    uiState: StoresUiState,
    initialSort: CollectionPointFinderSort,
    backNavigation: () -> Unit,
    onQueryChanged: (String) -> Unit,
    onQueryAction: (String) -> Unit,
    onSwitchUiMode: () -> Unit,
    onChangeSort: (CollectionPointFinderSort) -> Unit,
    onNavigateToStoreDetails: (String) -> Unit,
    onResetLocation: () -> Unit
) = StoresScreen(
    uiState = uiState,
    title = stringResource(R.string.collection_point_finder_title),
    windowInsetsSides = WindowInsetsSides.Bottom,
    backNavigation = backNavigation,
    onSwitchUi = onSwitchUiMode,
    onQueryAction = onQueryAction,
    mapUiContent = {
        MapStoreFinder(uiState, onNavigateToStoreDetails, onResetLocation)
    },
    onQueryChanged = onQueryChanged,
    listUiContent = {
        ListStoreFinder(uiState, initialSort, onChangeSort, onNavigateToStoreDetails)
    }
)

/**
 * A store with a null name is still passed on, as an empty string.
 */
@Composable
private fun MapStoreFinder(uiState: StoresUiState, onNavigateToStoreDetails: (String) -> Unit, onResetLocation: () -> Unit) = StoresMapUi(
    uiState = uiState,
    onStoreClick = { onNavigateToStoreDetails.invoke(it.name.orEmpty()) },
    onResetLocation = onResetLocation
)

@Composable
private fun ListStoreFinder(
    uiState: StoresUiState,
    initialSort: CollectionPointFinderSort,
    onChangeSort: (CollectionPointFinderSort) -> Unit,
    onNavigateToStoreDetails: (String) -> Unit
) {
    // The empty-state image shows only once loading has finished; while loading with no stores
    // yet, the tabs and an empty list show instead.
    if (uiState.stores.isEmpty() && !uiState.isLoading) {
        FilledEmptyList(
            image = painterResource(R.drawable.img_no_stores),
            text = stringResource(R.string.collection_point_finder_no_results),
            modifier = Modifier.fillMaxSize()
        )
    } else {
        Column {
            /**
             * Sort tabs
             */

            var selectedSort by remember(initialSort) {
                // Held locally so the tapped tab highlights at once; keyed on initialSort, so a
                // new sort from the view model replaces the local choice.
                mutableStateOf(initialSort)
            }

            // These indices must match the order the tabs are declared below. The when is
            // exhaustive, so a new sort value won't compile until it gets an index here.
            val selectedTabIndex = when (selectedSort) {
                CollectionPointFinderSort.Cheapest -> 0
                CollectionPointFinderSort.Fastest -> 1
                CollectionPointFinderSort.Closest -> 2
            }
            TabRow(
                selectedTabIndex = selectedTabIndex,
                tabs = {
                    Tab(
                        selected = selectedSort == CollectionPointFinderSort.Cheapest,
                        text = { Text(text = stringResource(R.string.collection_point_sort_cheapest)) },
                        onClick = {
                            selectedSort = CollectionPointFinderSort.Cheapest
                            onChangeSort(selectedSort)
                        },
                        selectedContentColor = MaterialTheme.colorScheme.secondary
                    )
                    Tab(
                        selected = selectedSort == CollectionPointFinderSort.Fastest,
                        text = { Text(text = stringResource(R.string.collection_point_sort_fastest)) },
                        onClick = {
                            selectedSort = CollectionPointFinderSort.Fastest
                            onChangeSort(selectedSort)
                        },
                        selectedContentColor = MaterialTheme.colorScheme.secondary
                    )
                    Tab(
                        selected = selectedSort == CollectionPointFinderSort.Closest,
                        text = { Text(text = stringResource(R.string.collection_point_sort_closest)) },
                        onClick = {
                            selectedSort = CollectionPointFinderSort.Closest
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
                // Rows whose stock has no name do nothing when clicked.
                items(items = uiState.stores) { store ->
                    CollectionPoint(
                        store = store.stock,
                        modifier = Modifier.fillMaxWidth()
                            .clickable { store.stock.name?.let { onNavigateToStoreDetails.invoke(it) } }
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
 * The "refresh" entry in the saved state defaults to true when absent, so the stores reload unless
 * a caller stores false there.
 */
fun NavGraphBuilder.collectionPointFinderScreen(
    backNavigation: () -> Unit,
    onNavigateToStoreDetails: (String) -> Unit
) = composable(
    route = CartDestinations.CollectionPointSelection.CollectionPointFinderRoute.routeDefinition,
    arguments = CartDestinations.CollectionPointSelection.CollectionPointFinderRoute.arguments
) { backStackEntry ->
    val refresh = backStackEntry.savedStateHandle.get<Boolean>("refresh") ?: true
    val vm = koinViewModel<CollectionPointFinderViewModel>()
    val uiState by vm.state.collectAsStateWithLifecycle()
    uiStateSourceProvider(vm) {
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

    // Stores load only after the permission result arrives, so nothing loads before the user has
    // answered.
    LocationPermissionsEffect {
        vm.setMapVisible(it)

        // Resetting the location always loads with true, but this load follows the saved-state
        // flag.
        vm.loadAllStores(refresh)
    }
}
