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
import com.pelnevan.customer.ui.tab.products.plp.filter.data.FiltersUiState
import com.pelnevan.customer.ui.tab.products.plp.filter.ui.components.FiltersPriceIntervalFacet
import com.pelnevan.customer.ui.tab.products.plp.filter.ui.components.renderFacet

/**
 * Shows the facets in the order of uiState.facets.list. Controls are disabled while asyncAction is
 * loading, so no selection can be made until it finishes.
 */
@Composable
fun FacetList(
    uiState: FiltersUiState,
    onFacetSelected: Facet.() -> Unit,
    onPriceRangeSelected: (Pair<Int, Int>?) -> Unit,
    onResetFilters: () -> Unit,
    onDismissErrors: () -> Unit,
    backNavigation: () -> Unit,
) {
    NestedScaffold(
        contentPadding = WindowInsetsSides.Bottom,
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.filters_title),
                navigationIcon = { BackNavigationIconButton(onClick = backNavigation) },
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
            // Each facet's code is its item key. A null code throws here, and two facets with the
            // same code break the LazyColumn, because keys must be unique.
            items(
                items = uiState.facets.list,
                key = { it.code!! }
            ) { facet ->
                when {
                    // The price facet gets a range control seeded from defaultPriceRange. It
                    // reports through onPriceRangeSelected, not onFacetSelected.
                    facet.code == "price" -> {
                        FiltersPriceIntervalFacet(
                            facet = facet,
                            priceRangeSelectedValues = uiState.defaultPriceRange,
                            enabled = !uiState.asyncAction.isLoading,
                            currency = uiState.currency,
                            onPriceSelected = onPriceRangeSelected
                        )
                        // Dividers are drawn only with a rendered facet, so a hidden facet leaves
                        // no empty divider.
                        HorizontalDivider()
                    }

                    // When isRatingFiltersVisible is true, ratingRange falls through to the else
                    // branch and is drawn like any other facet.
                    facet.code == "ratingRange" && !uiState.isRatingFiltersVisible -> {
                        // We do not show ratingRange filters
                    }

                    else -> {
                        renderFacet(
                            facet = facet,
                            enabled = !uiState.asyncAction.isLoading,
                            onFacetSelected = { onFacetSelected(facet) }
                        )
                        HorizontalDivider()
                    }
                }
            }

            // Adds 100dp of scroll space after the last facet, on top of the 16dp bottom content
            // padding.
            item { Spacer(Modifier.height(100.dp)) }
        }
        AsyncUI(
            asyncAction = uiState.asyncAction,
            dismissErrors = onDismissErrors,
            modifier = Modifier.fillMaxSize()
        )
    }
}
