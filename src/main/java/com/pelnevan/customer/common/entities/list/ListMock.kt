/*
 * Wraps a fixed list as LazyPagingItems by emitting it as one PagingData page from a single-value
 * flow.
 */
package com.pelnevan.customer.common.entities.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.pelnevan.customer.common.entities.mock.MockData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Composable
fun MockData.lazyPagingItems(
    list: List<Any>,
): LazyPagingItems<Any> {
    // remember has no key, so the flow is built once and a different list passed on recomposition
    // is ignored. Every load state is NotLoading with endOfPaginationReached false.
    val flow: Flow<PagingData<Any>> = remember {
        flowOf(
            PagingData.from(
                data = list,
                sourceLoadStates = LoadStates(
                    refresh = LoadState.NotLoading(endOfPaginationReached = false),
                    prepend = LoadState.NotLoading(endOfPaginationReached = false),
                    append = LoadState.NotLoading(endOfPaginationReached = false)
                )
            )
        )
    }
    return flow.collectAsLazyPagingItems()
}
