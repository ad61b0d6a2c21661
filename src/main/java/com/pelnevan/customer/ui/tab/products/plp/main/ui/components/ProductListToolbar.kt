/*
 * Draws a product-list toolbar on the surface colour, boxed by a divider above and below, with
 * equal-width sort and filter buttons whose clicks go straight to the caller's callbacks. When the
 * filter list has items, a horizontally scrolling row of chips follows, with a clear-all chip
 * first and then one chip per Breadcrumb. The composable holds no state of its own: `isActive`
 * only picks the filter button's colours, and every removal is reported back through
 * `onRemoveAllFilters` or `onRemoveFilter`.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Breadcrumb
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList

@Composable
fun ProductListToolbar(
    modifier: Modifier = Modifier,
    filters: FeatureList,
    isActive: Boolean,
    sortAction: () -> Unit,
    filterAction: () -> Unit,
    onRemoveAllFilters: () -> Unit,
    onRemoveFilter: (Breadcrumb) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        HorizontalDivider()
        // The button row is fixed at 44dp, and each button takes weight 1f, so the two split the
        // width evenly.
        Row(modifier = Modifier.height(44.dp)) {
            TextButton(
                onClick = sortAction,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.primary)
            ) {
                Text(
                    text = androidx.compose.ui.res.stringResource(id = R.string.APP_PRODUCT_LIST_PAGE_SORT_BUTTON).uppercase(),
                    color = MaterialTheme.colorScheme.primary
                )
            }
            TextButton(
                onClick = filterAction,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.primary)
            ) {
                // When `isActive` is true, the icon and label both switch from onSurface to the
                // secondary colour, marking that filtering is on.
                Icon(
                    painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_filter_syn),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 16.dp),
                    tint = if (isActive) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface
                )
                Text(
                    text = androidx.compose.ui.res.stringResource(id = R.string.APP_PRODUCT_LIST_PAGE_FILTER_BUTTON).uppercase(),
                    color = if (isActive) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface
                )
            }
        }
        // This checks every entry in `filters.items`, but only Breadcrumb entries become chips, so
        // a list holding no Breadcrumb still shows the row with just the clear-all chip.
        if (filters.items.isNotEmpty()) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The clear-all chip is always the first item in the row.
                item {
                    ProductListFilterItem(
                        name = androidx.compose.ui.res.stringResource(id = R.string.APP_PRODUCT_LIST_PAGE_CLEAR_ALL),
                        modifier = Modifier.clickable {
                            onRemoveAllFilters()
                        }
                    )
                }
                // `filterIsInstance` keeps only Breadcrumb items, and a null `facetValueName` is
                // shown as an empty label.
                items(filters.items.filterIsInstance<Breadcrumb>()) { breadcrumb ->
                    ProductListFilterItem(
                        name = breadcrumb.facetValueName ?: "",
                        modifier = Modifier.clickable {
                            // The tapped Breadcrumb itself is handed to the callback, so the
                            // caller knows which filter to remove.
                            onRemoveFilter(breadcrumb)
                        }
                    )
                }
            }
        }
        HorizontalDivider()
    }
}
