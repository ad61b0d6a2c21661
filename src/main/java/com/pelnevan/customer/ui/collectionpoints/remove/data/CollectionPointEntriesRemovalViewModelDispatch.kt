/*
 * Routes each removal-screen action to its handler: a reset sets actionState back to Idle, and
 * each of the other three runs its block through runWithErrorHandling with a matching error
 * handler, passing false as the third argument.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.data

import com.pelnevan.customer.common.ext.runWithErrorHandling
import entriesremoval.KeepEntriesAction
import entriesremoval.LoadStoreAction
import entriesremoval.RemoveEntriesAction
import entriesremoval.ResetAction
import shared.CollectionPointEntriesRemovalAction
import uistate.Idle

internal suspend fun CollectionPointEntriesRemovalViewModel.dispatch(action: CollectionPointEntriesRemovalAction) {
    when (action) {
        // Only actionState changes here, so the loaded store and entries stay on screen.
        ResetAction -> state.emit(state.value.copy(actionState = Idle))
        LoadStoreAction -> {
            runWithErrorHandling({ getStoreBlock() }, { getStoreError(it) }, false)
        }
        KeepEntriesAction -> {
            runWithErrorHandling({ keepEntriesBlock() }, { keepEntriesError(it) }, false)
        }
        RemoveEntriesAction -> {
            runWithErrorHandling({ removeEntriesBlock() }, { removeEntriesError(it) }, false)
        }
    }
}
