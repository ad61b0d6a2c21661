/*
 * Adapts a Compose paging list to a StateHolder: the list's load state is read as a snapshot flow,
 * and a UiStateSource collects it in the composition's coroutine scope.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.paging.compose.LazyPagingItems
import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.ErrorStateFactory

@Composable
fun rememberUiStateSourceFromPagingItems(
    pagingItems: LazyPagingItems<*>,
    errorStatus: ErrorStatus = ErrorStateFactory.create(false, null)
): StateHolder {
    val coroutineScope = rememberCoroutineScope()

    // Keyed on pagingItems, so a new list gets a new flow and, through the key below, a new
    // UiStateSource.
    val loadStateFlow = remember(pagingItems) {
        snapshotFlow { pagingItems.loadState }
    }

    return remember(loadStateFlow, coroutineScope) {
        UiStateSource(errorStatus, coroutineScope, loadStateFlow)
    }
}
