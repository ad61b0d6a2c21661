/*
 * Renders the filter screen from a FiltersUIState: an app bar with back navigation and a reset
 * action, a lazy list of facets, and an AsyncUI bound to the pending async action. Each facet is
 * routed by its code to a price-interval component, a menu row, or nothing. User input leaves only
 * through the callbacks, and the composable keeps no state of its own.
 */
package com.pelnevan.customer.ui.tab.products.plp.filter.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Facet
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.ui.tab.products.plp.filter.data.FiltersUIState
import com.pelnevan.customer.ui.tab.products.plp.filter.ui.components.FiltersPriceIntervalFacet
import com.pelnevan.customer.ui.tab.products.plp.filter.ui.components.FiltersMenuFacet

/**
 * Shows the facets in the order of uiState.facets. Controls are disabled while asyncAction is
 * loading, so no selection can be made until it finishes.
 */
@Composable
fun FacetList(
    uiState: FiltersUIState,
    onFacetSelected: Facet.() -> Unit,
    onPriceRangeSelected: (ClosedFloatingPointRange<Float>) -> Unit,
    onResetFilters: () -> Unit,
    onDismissErrors: () -> Unit,
    backNavigation: () -> Unit,
) {
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Bottom,
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.filters_title),
                navigationIcon = { BackNavigationIconButton(action = backNavigation) },
                actions = {
                    IconButton(
                        onClick = onResetFilters,
                        enabled = uiState.isResetEnabled,
                    ) {
                        Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding),
            contentPadding = PaddingValues(bottom = 16.dp)
        ) {
            // Only Facet items are listed, and each facet's code is its key, so codes must be
            // non-null (the !! throws on null) and distinct, as LazyColumn requires unique keys.
            items(
                items = uiState.facets.items.filterIsInstance<Facet>(),
                key = { it.code!! }
            ) { facet ->
                when {
                    // Branch order matters: a facet with code "price" always takes this branch,
                    // and "ratingRange" reaches the menu branch below when isRatingFiltersVisible
                    // is true.
                    facet.code == "price" -> {
                        // The slider is seeded with defaultPriceRange, and a chosen range goes
                        // back through onPriceRangeSelected instead of onFacetSelected.
                        FiltersPriceIntervalFacet(
                            facet = facet,
                            facetSelectedRange = uiState.defaultPriceRange,
                            enabled = !uiState.asyncAction.isLoading,
                            currencyCode = uiState.currency,
                            onRangeQuerySelected = onPriceRangeSelected
                        )
                        HorizontalDivider()
                    }

                    // Emits nothing, not even a divider, so a hidden rating facet leaves no gap in
                    // the list.
                    facet.code == "ratingRange" && !uiState.isRatingFiltersVisible -> {
                        // We do not show ratingRange filters
                    }

                    else -> {
                        // Every remaining facet becomes a menu row whose click hands the facet
                        // itself to onFacetSelected.
                        FiltersMenuFacet(
                            facet = facet,
                            enabled = !uiState.asyncAction.isLoading,
                            onClick = { onFacetSelected(facet) }
                        )
                        HorizontalDivider()
                    }
                }
            }

            // Adds 100 dp after the last facet, on top of the 16 dp bottom content padding, so the
            // list ends with 116 dp of empty space.
            item { Spacer(Modifier.height(100.dp)) }
        }
        // AsyncUI is given asyncAction and the full content size, and its dismiss request is
        // forwarded to onDismissErrors.
        AsyncUI(
            data = uiState.asyncAction,
            onDismissRequest = onDismissErrors,
            modifier = Modifier.fillMaxSize()
        )
    }
}
