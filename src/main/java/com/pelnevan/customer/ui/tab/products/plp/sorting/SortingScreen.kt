/*
 * Shows the sort options for the product list as rows with radio buttons, plus a bottom button
 * that applies the choice. The screen collects the option list from a flow and keeps the checked
 * code in local state. A tap updates that local state and also reports the pick upward. The
 * navigation entry at the end binds these callbacks to SortingViewModel under the "plp/sort"
 * route.
 */
package com.pelnevan.customer.ui.tab.products.plp.sorting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.SortType
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.MenuItem
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.compose.koinViewModel

@Composable
fun SortingScreen(
    sortTypesFlow: StateFlow<List<SortType>>,
    onSortTypeSelected: (sortType: SortType) -> Unit,
    onApplySorting: () -> Unit,
    backNavigation: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so no updates arrive while the
    // screen is in the background.
    val sorts by sortTypesFlow.collectAsStateWithLifecycle()
    // Keyed on sorts, so each new list from the flow resets the local choice to the first option
    // whose selected flag is true. If no option is flagged, the code is null and no radio button
    // shows as checked. Local state lets the check mark move right away, without waiting for the
    // flow.
    var selectedCode by remember(sorts) { mutableStateOf(sorts.firstOrNull { it.selected == true }?.code) }

    NestedScaffold(
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.lab_sort_title),
                navigationIcon = {
                    BackNavigationIconButton(action = backNavigation)
                }
            )
        },
        windowInsetsSides = WindowInsetsSides.Bottom,
    ) { paddingValues ->
        Box(Modifier) {
            Column(
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                LazyColumn(
                    contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 4.dp, bottom = 16.dp)
                ) {
                    // Each option's code is its lazy-list key. Codes must be non-null, since !!
                    // throws on null, and unique, since the lazy list rejects duplicate keys.
                    items(sorts, key = { it.code!! }) { sortType ->
                        MenuItem(
                            onClick = {
                                selectedCode = sortType.code
                                onSortTypeSelected(sortType)
                            }
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // A null name shows as empty text. The weight of one fills the
                                // free width and pushes the radio button to the end of the row.
                                Text(sortType.name ?: "", Modifier.weight(1f))
                                RadioButton(
                                    selected = sortType.code == selectedCode,
                                    onClick = {
                                        selectedCode = sortType.code
                                        onSortTypeSelected(sortType)
                                    }
                                )
                            }
                        }
                        Divider()
                    }
                    // The 72 dp spacer lets the last option scroll above the button, which
                    // overlays the bottom of the list.
                    item {
                        Spacer(Modifier.height(72.dp))
                    }
                }
            }
            // This box is a sibling of the Column inside the outer Box, aligned to the bottom
            // center, so it floats over the list instead of sitting below it.
            Box(
                Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.Center
            ) {
                LargeCtaButton(
                    text = "View selection",
                    Modifier.fillMaxWidth(),
                    onClick = onApplySorting
                )
            }
        }
    }
}

fun NavGraphBuilder.sortingScreen(backNavigation: () -> Unit) = composable("plp/sort") {
    // A pick only reaches the view model through selectSort. applySelectedSort runs only from
    // the button, before leaving. Plain back navigation leaves without applying.
    val vm: SortingViewModel = koinViewModel()
    // The screen only reads vm.sorts, so the radio state it shows follows whatever list the view
    // model emits.
    SortingScreen(
        sortTypesFlow = vm.sorts,
        onSortTypeSelected = vm::selectSort,
        onApplySorting = {
            vm.applySelectedSort()
            backNavigation()
        },
        backNavigation = backNavigation,
    )
}
