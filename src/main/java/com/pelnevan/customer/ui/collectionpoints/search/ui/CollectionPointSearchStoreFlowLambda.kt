/*
 * Observes the view model's events under the tag "collection-point-search" and hands each one to a
 * fresh CollectionPointSearchEventLambda built from the two callbacks. invoke suspends while
 * collecting, and an unmatched event's exception ends the collection.
 */
package com.pelnevan.customer.ui.collectionpoints.search.ui

import com.pelnevan.customer.ui.collectionpoints.search.data.CollectionPointSearchViewModel

import eventflows.EventFlows

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import searchactions.DismissCallback
import searchscreen.ScreenState

internal class CollectionPointSearchStoreFlowLambda(
    private val repository: CollectionPointSearchViewModel,
    private val onStoreSelected: ScreenState,
    private val onDismiss: DismissCallback,
) {
    suspend operator fun invoke() {
        EventFlows.observe(repository.events, "collection-point-search").onEach { CollectionPointSearchEventLambda(onStoreSelected, onDismiss).invoke(it) }.collect()
    }
}
