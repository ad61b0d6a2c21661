/*
 * Handles each sort action: showing tracks the screen, selecting stores the choice, and applying
 * pushes the chosen sort code into the repository filter before signalling completion.
 */
package com.pelnevan.customer.ui.tab.products.plp.sort

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import events.Completed
import shared.SortAction
import sortstate.SortResult

internal suspend fun SortViewModel.dispatch(action: SortAction) {
    when (action) {
        SortAction.Show -> analytics.track(AnalyticsScreen.Sort)

        is SortAction.SelectSortType -> emit { it.copy(sortType = action.sortType) }

        SortAction.Apply -> {
            // A null selection clears the sort code.
            val newFilter = repository.filter.copy(sortCode = state.value.sortType?.code)
            // Cached pages are only dropped when the sort code actually changed.
            val shouldInvalidate = repository.filter != newFilter
            if (shouldInvalidate) {
                repository.cache.clear()
                repository.pagingSource?.invalidate()
                repository.filter = newFilter
            }
            // Completion is emitted whether or not the filter changed.
            events.emit(Completed(SortResult.Applied))
        }
    }
}
