/*
 * Routes each search event to a callback: a StoreSelectedEvent passes its store, position and
 * extra to onStoreSelected, DismissEvent calls onDismiss, and any other event throws
 * NoWhenBranchMatchedException.
 */
package com.pelnevan.customer.ui.collectionpoints.search.ui

import kotlin.NoWhenBranchMatchedException

import searchactions.DismissCallback
import searchevents.CollectionPointSearchEvent
import searchevents.DismissEvent
import searchevents.StoreSelectedEvent
import searchscreen.ScreenState

internal class CollectionPointSearchEventLambda(
    private val onStoreSelected: ScreenState,
    private val onDismiss: DismissCallback,
) {
    suspend operator fun invoke(event: CollectionPointSearchEvent) {
        when {
            event is StoreSelectedEvent -> onStoreSelected(event.store, event.position, event.extra)
            // Matched by equality rather than by type, so only values equal to DismissEvent take
            // this branch.
            event == DismissEvent -> onDismiss()
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
