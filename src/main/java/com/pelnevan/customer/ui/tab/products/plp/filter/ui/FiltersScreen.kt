/*
 * Shows the product-list filter screen. A route entry reads the initial query and brand-page flag
 * from the navigation arguments and passes them to a Koin-provided FiltersViewModel. Each user
 * callback becomes a FilterAction dispatched to that view model. The screen hosts its own nested
 * navigation graph, which moves from a facet list to the values of one facet, while an apply
 * button stays pinned at the bottom. Both nested destinations read the same uiState, so they
 * always show one shared filter state.
 */
package com.pelnevan.customer.ui.tab.products.plp.filter.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.pelnevan.customer.common.R
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.plp.filter.data.FilterAction
import com.pelnevan.customer.ui.tab.products.plp.filter.data.FiltersUIState
import com.pelnevan.customer.ui.tab.products.plp.filter.data.FiltersViewModel

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no filter state itself: every change leaves through a callback, and the caller recomposes
 * it with the new uiState.
 */
@Composable
fun FiltersScreen(
    uiState: FiltersUIState,
    onFilterQuerySelected: (String?) -> Unit,
    onPriceRangeSelected: (ClosedFloatingPointRange<Float>) -> Unit,
    onResetFilters: () -> Unit,
    onDismissErrors: () -> Unit,
    backNavigation: () -> Unit
) {
    // This controller is separate from the outer graph, so navigateUp here returns only to the
    // facet list, while backNavigation leaves the whole filter screen.
    val navController = rememberNavController()
    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            // Because "facets" is the start destination, the screen always opens on the facet
            // list, whatever facet was last shown.
            NavHost(
                navController = navController,
                startDestination = "facets"
            ) {
                composable("facets") {
                    HorizontalDivider()
                    FacetList(
                        uiState = uiState,
                        onFacetSelected = {
                            code?.let { code -> navController.navigate("facets/$code") }
                        },
                        onPriceRangeSelected = onPriceRangeSelected,
                        onResetFilters = onResetFilters,
                        onDismissErrors = onDismissErrors,
                        backNavigation = backNavigation,
                    )
                }
                // The facet code is a path segment, so navigating to "facets/color" opens this
                // entry with facetCode "color".
                composable(
                    route = "facets/{facetCode}",
                ) { backStackEntry ->
                    backStackEntry.savedStateHandle.get<Any>("prova")
                    // requireNotNull throws if the argument is missing, rather than showing a
                    // value list with no facet.
                    val facetCode = requireNotNull(backStackEntry.arguments?.getString("facetCode"))
                    FacetValueList(
                        facetCode = facetCode,
                        uiState = uiState,
                        onFilterQuerySelected = onFilterQuerySelected,
                        onResetFilters = onResetFilters,
                        backNavigation = { navController.navigateUp() }
                    )
                }
            }
        }
        // This Box comes after the Column inside the same Box, so it is drawn over the list,
        // anchored at bottom center.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center
        ) {
            // Selections are already dispatched as the user makes them, so "apply" only has to
            // leave the screen.
            LargeCtaButton(
                text = stringResource(R.string.apply_filter_cta_label),
                modifier = Modifier.fillMaxWidth(),
                onClick = backNavigation
            )
        }
    }
}

/**
 * Registers the filter destination in the outer navigation graph, using the route and arguments
 * defined for it.
 */
fun NavGraphBuilder.filtersScreen(backNavigation: () -> Unit) {
    composable(
        route = ProductsDestinations.Plp.Filters.routeDefinition(),
        arguments = ProductsDestinations.Plp.Filters.arguments
    ) {
        // Yields null when the argument is absent, so the view model can receive no initial query.
        val initialQuery = it.arguments?.getString("initial_query")
        val isFromBrandPage = it.arguments?.getBoolean("isFromBrandPage")
        val viewModel =
            koinViewModel<FiltersViewModel> {
                // Passes the values positionally, and Koin hands them to the FiltersViewModel
                // definition in this order.
                parametersOf(
                    initialQuery,
                    isFromBrandPage,
                )
            }
        // Collects state only while the lifecycle is at least STARTED, so a screen in the
        // background stops receiving updates.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        FiltersScreen(
            uiState = uiState,
            onFilterQuerySelected = { viewModel.dispatch(FilterAction.SelectFilterQuery(it)) },
            onPriceRangeSelected = { viewModel.dispatch(FilterAction.SelectFilterRange(it)) },
            onResetFilters = { viewModel.dispatch(FilterAction.ResetFilters) },
            onDismissErrors = { viewModel.dispatch(FilterAction.DismissErrors) },
            backNavigation = backNavigation
        )
    }
}
