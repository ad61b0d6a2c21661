/*
 * Renders a paged list of orders from LazyPagingItems as a lazy column. A small spinner row
 * appears above the entries while an earlier page loads and below them while a later page loads.
 * Tapping an entry reports that order's code to the caller.
 */
package com.pelnevan.customer.ui.tab.account.order.history.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.gartetra.asw.consumer2.network.model.order.Order

@Composable
fun OrderHistoryList(
    lazyPagingItems: LazyPagingItems<Order>,
    onOrderSelected: (orderNumber: String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Inside apply, loadState refers to lazyPagingItems.loadState, so both spinner checks read
        // the pager's current state.
        lazyPagingItems.apply {
            // Only the prepend state is checked here; a refresh in progress adds no spinner row to
            // this list.
            if (loadState.prepend is LoadState.Loading) {
                item {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp)
                    )
                }
            }

            // The count includes positions not loaded yet, and itemKey and itemContentType give
            // each position a stable key and type, so rows keep their state when pages arrive.
            items(
                count = lazyPagingItems.itemCount,
                key = lazyPagingItems.itemKey(),
                contentType = lazyPagingItems.itemContentType()
            ) { index ->
                val order = lazyPagingItems[index]
                // Reading an index through the paging items can trigger loading of nearby pages. A
                // null is a position still loading, for which neither an entry nor a divider is
                // drawn. An order whose code is null is shown but does nothing when tapped.
                order?.let {
                    OrderHistoryEntry(
                        order = order,
                        onClick = {
                            order.code?.let(onOrderSelected)
                        }
                    )

                    // Each loaded entry, the last included, is followed by an inset divider.
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                }
            }

            // A spinner row at the end shows while the next page is being appended.
            if (loadState.append is LoadState.Loading) {
                item {
                    CircularProgressIndicator(
                        modifier = Modifier.size(size = 24.dp)
                    )
                }
            }
        }
    }
}
