/*
 * Runs the entries-removal screen's event loop: repository events passed through forScreen with
 * this screen's key invoke onConfirm for each EntriesRemovalConfirmed.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.ui

import actions.RefreshAction
import com.pelnevan.customer.ui.collectionpoints.remove.data.CollectionPointEntriesRemovalRepository
import flows.forScreen
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import removalevents.EntriesRemovalConfirmed

suspend fun collectCollectionPointEntriesRemoval(
    repository: CollectionPointEntriesRemovalRepository,
    onConfirm: RefreshAction
) {
    repository.events.forScreen("collection-point-entries-removal")
        .onEach { action ->
            when (action) {
                // An event that matches no branch is skipped, and collection continues.
                EntriesRemovalConfirmed -> onConfirm.invoke()
            }
        }
        .collect()
}
