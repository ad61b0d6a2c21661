/*
 * Shows one facet's values as a searchable checklist grouped by first letter, with a back button
 * and a reset action in the app bar. FacetValueList finds the facet in the UI state by its code.
 * It keeps the search text and the current grouping in remembered state, and regroups on a
 * background dispatcher whenever the value list or the query changes. groupValuesByFirstLetter
 * builds the letter-keyed map that the grouped list renders, and FacetValueListItem draws each
 * row. Toggling a row passes the value's nested query string to onFilterQuerySelected; the checked
 * state is read back from uiState, not kept locally.
 */
package com.pelnevan.customer.ui.tab.products.plp.filter.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.extension.nestedQueryValue
import com.gartetra.asw.consumer2.network.model.product.Facet
import com.gartetra.asw.consumer2.network.model.product.Value
import com.pelnevan.customer.common.theme.CheckboxDefaultColors
import com.pelnevan.customer.common.theme.withHalfAlpha
import com.pelnevan.customer.common.ui.composables.AlphabeticalGroupedList
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.MenuItem
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.search.ui.components.SearchBar
import com.pelnevan.customer.ui.tab.products.plp.filter.data.FiltersUIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun FacetValueList(
    facetCode: String,
    uiState: FiltersUIState,
    onFilterQuerySelected: (String) -> Unit,
    onResetFilters: () -> Unit,
    backNavigation: () -> Unit
) {
    // Use remember to prevent unnecessary recalculations of the facet
    val facet = remember(facetCode, uiState) {
        // Items that are not Facet are skipped, and first throws NoSuchElementException when no
        // facet has this code. Because the key includes uiState, each new state looks the facet up
        // again.
        uiState.facets.items.filterIsInstance<Facet>()
            .first { it.code == facetCode }
    }

    NestedScaffold(
        topBar = {
            DefaultAppBar(
                title = facet.name.orEmpty(),
                navigationIcon = {
                    BackNavigationIconButton(backNavigation)
                },
                actions = {
                    IconButton(
                        onClick = onResetFilters,
                        enabled = uiState.isResetEnabled
                    ) {
                        // The reset button is clickable only while uiState.isResetEnabled is true,
                        // and the icon has no content description.
                        Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                    }
                }
            )
        }
    ) { paddingValues ->
        val contentModifier = Modifier.padding(paddingValues)
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A facet with null values gives an empty list, so the grouped map stays empty.
            val valuesList = remember(facet) { facet.values.orEmpty() }
            // Use remember to avoid recreating state on recomposition
            val groupedValues = remember { mutableStateOf<Map<String, List<Value>>>(emptyMap()) }
            // The query starts empty, so the first grouping covers the whole list.
            val searchQuery = remember { mutableStateOf("") }
            // The values matching the current query, or the full list while it is empty.
            fun valuesMatchingQuery() = if (searchQuery.value.isEmpty()) valuesList
                else valuesList.filter { it.name?.contains(searchQuery.value, ignoreCase = true) == true }

            // Handle initial grouping outside composition
            LaunchedEffect(valuesList) {
                // searchQuery is remembered without a key, so text typed for an earlier value list
                // still filters the new one here.
                groupedValues.value = groupValuesByFirstLetter(valuesMatchingQuery())
            }

            val coroutineScope = rememberCoroutineScope()

            // While the state's async action is loading, the search bar and every row are
            // disabled.
            val hasFiltersBeingCleared = uiState.asyncAction.isLoading

            SearchBar(
                value = searchQuery.value,
                modifier = Modifier.fillMaxWidth(),
                enabled = !hasFiltersBeingCleared,
                onValueChanged = { query ->
                    searchQuery.value = query
                    // Cancel any search that is still running
                    coroutineScope.coroutineContext.cancelChildren()
                    coroutineScope.launch {
                        // Perform filtering on a background thread
                        val filteredValues = withContext(Dispatchers.Default) {
                            // The query is read when this block runs on Dispatchers.Default. An
                            // empty query keeps every value with a non-null name, because
                            // contains("") is true, but drops values whose name is null.
                            valuesList.filter {
                                it.name?.contains(searchQuery.value, ignoreCase = true) == true
                            }
                        }
                        // Update UI state
                        groupedValues.value = groupValuesByFirstLetter(filteredValues)
                    }
                }
            )

            // Initial processing of filters outside of composition
            LaunchedEffect(valuesList) {
                // Uses the same key as the effect above, so each change of valuesList regroups
                // from valuesMatchingQuery.
                groupedValues.value = groupValuesByFirstLetter(valuesMatchingQuery())
            }

            // The grouped list shows names; each name is turned back into its value.
            val valuesByName = remember(valuesList) { valuesList.associateBy { it.name.orEmpty() } }
            // Only names reach the grouped list, and its letter comes from the first character
            // without case change. associateBy keeps the last value for a repeated name, so rows
            // with that name all show it. A name missing from the map renders nothing.
            AlphabeticalGroupedList(
                groupedValues = groupedValues.value.mapValues { (_, values) -> values.map { it.name.orEmpty() } },
                initialLetterProvider = {
                    it.firstOrNull()?.toString() ?: ""
                }
            ) { name ->
                valuesByName[name]?.let { value ->
                    FacetValueListItem(
                        value = value,
                        enabled = !hasFiltersBeingCleared,
                        onCheckedChange = onFilterQuerySelected
                    )
                }
            }
        }
    }
}

/**
 * Asynchronously groups a list of values by their first letter for alphabetical display
 * @param values List to be grouped
 * @return Map sorted by key, where keys are upper-case first letters ("#" below "A", "" without a name)
 * and values are lists of items starting with that letter
 */
private suspend fun groupValuesByFirstLetter(values: List<Value>): Map<String, List<Value>> {
    // Grouping runs off the main thread, and the caller suspends until the sorted map is ready.
    return withContext(Dispatchers.Default) {
        values.groupBy {
            // For example, "3M" gives "3", which sorts below "A" and becomes "#". "apple" gives
            // "A", "_x" keeps its own key "_", and a null or empty name gives "". toSortedMap
            // orders the keys as strings, so "" comes first, then "#", then "A" onward.
            it.name?.firstOrNull()?.uppercase()?.let { char ->
                if (char < "A") "#" else char
            } ?: ""
        }.toSortedMap()
    }
}

@Composable
private fun FacetValueListItem(
    value: Value,
    enabled: Boolean,
    onCheckedChange: (String) -> Unit
) {
    // A null selected flag shows the row as unchecked.
    val isSelected = value.selected ?: false
    // Remembered per value so the Checkbox gets a stable lambda. When nestedQueryValue is null,
    // toggling does nothing.
    val onSelectCheckboxChanged: (Boolean) -> Unit = remember(value) {
        { _ ->
            // The new checked state is not needed: the query value toggles the filter
            value.nestedQueryValue?.let(onCheckedChange)
        }
    }
    val onClick: () -> Unit = remember(onSelectCheckboxChanged, isSelected) {
        {
            // The argument is ignored, so a row click and a checkbox tap send the same query.
            onSelectCheckboxChanged(!isSelected)
        }
    }
    // A null count is shown as "0" and drawn at half alpha next to the name, which takes the
    // remaining width.
    MenuItem(
        enabled = enabled,
        onClick = onClick,
        content = {
            Row(
                modifier = Modifier.padding(start = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Facet Value Name
                Text(
                    text = value.name ?: "",
                    modifier = Modifier.weight(1f),
                )
                // Facet Value Count of items
                Text(
                    text = value.count?.toString() ?: 0.toString(),
                    modifier = Modifier.withHalfAlpha(),
                )
                // Selection Checkbox
                Checkbox(
                    checked = isSelected,
                    onCheckedChange = onSelectCheckboxChanged,
                    colors = CheckboxDefaultColors,
                    enabled = enabled
                )
            }
        }
    )
}
