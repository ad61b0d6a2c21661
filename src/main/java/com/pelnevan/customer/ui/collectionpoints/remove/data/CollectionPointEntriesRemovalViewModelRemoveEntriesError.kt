/*
 * Shows a remove-entries failure in actionState and leaves the loaded store state as it is.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.data

import uistate.toErrorState

internal suspend fun CollectionPointEntriesRemovalViewModel.removeEntriesError(error: Throwable) {
    state.emit(state.value.copy(actionState = error.toErrorState()))
}
