/*
 * Keeps the cart entries and sets the cart to the collection point's STANDARD delivery mode under
 * the store name. It then refreshes the cart and emits DeliveryModeUpdated.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.data

import com.pelnevan.customer.common.entities.error.orThrow
import com.pelnevan.customer.common.ext.runSuspendBlock
import entriesremoval.DeliveryModeUpdated
import uistate.ConsentsLoadingState
import uistate.Event

internal suspend fun CollectionPointEntriesRemovalViewModel.keepEntriesBlock() {
    state.emit(state.value.copy(actionState = ConsentsLoadingState()))
    // Reads the StoreAndEntries that getStoreBlock put into the Available state.
    val storeAndEntries = state.value.collectionPointEntriesRemovalState.getOrNull().orThrow()
    val (collectionPointStock, _) = storeAndEntries
    val storeName = collectionPointStock.name.orThrow()
    val collectionDeliveryModeCode = collectionPointStock.deliveryModeDataForLocationType?.firstOrNull { dmd ->
        dmd.key == "STANDARD"
    }?.value?.code.orThrow()
    cartUpdateRepository.setDeliveryMode(collectionDeliveryModeCode, storeName)
    // The cart refresh runs only after setDeliveryMode has returned.
    runSuspendBlock { keepEntriesCartUpdate() }
    events.emit(Event(DeliveryModeUpdated))
}
