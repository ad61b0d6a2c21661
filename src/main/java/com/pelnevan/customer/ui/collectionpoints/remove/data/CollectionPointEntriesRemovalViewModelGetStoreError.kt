/*
 * Turns a store-loading failure into the screen's error state, with a retry that dispatches
 * LoadStoreAction again.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.data

import entriesremoval.LoadStoreAction
import uistate.toErrorState

internal suspend fun CollectionPointEntriesRemovalViewModel.getStoreError(error: Throwable) {
    state.emit(
        state.value.copy(collectionPointEntriesRemovalState = error.toErrorState { dispatch(LoadStoreAction) })
    )
}
