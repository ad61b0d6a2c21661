/*
 * Turns the collection point details screen's events into refresh calls. The repository's event
 * flow passes through forScreen with this screen's key, and each primary or secondary event
 * invokes the matching action.
 */
package com.pelnevan.customer.ui.collectionpoints.details.ui

import actions.RefreshAction
import com.pelnevan.customer.ui.collectionpoints.details.data.CollectionPointDetailsRepository
import detailsevents.CollectionPointDetailsPrimaryEvent
import detailsevents.CollectionPointDetailsSecondaryEvent
import flows.forScreen
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun collectCollectionPointDetails(
    repository: CollectionPointDetailsRepository,
    primaryAction: RefreshAction,
    secondaryAction: RefreshAction
) {
    // collect() suspends the caller until the flow completes or the coroutine is cancelled.
    repository.events.forScreen("collection_point_detail")
        .onEach { action ->
            when (action) {
                CollectionPointDetailsPrimaryEvent -> primaryAction.invoke()
                CollectionPointDetailsSecondaryEvent -> secondaryAction.invoke()
            }
        }
        .collect()
}
