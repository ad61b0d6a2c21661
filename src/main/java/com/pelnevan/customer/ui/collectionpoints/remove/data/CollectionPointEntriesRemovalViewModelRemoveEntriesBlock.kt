/*
 * Removes the in-stock suggested products from the cart and sets the collection point's EXPRESS
 * delivery mode. It then refreshes the cart, sets actionState back to Idle and emits
 * DeliveryModeUpdated.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.data

import com.pelnevan.customer.common.entities.error.orThrow
import com.pelnevan.customer.common.ext.runSuspendBlock
import entriesremoval.DeliveryModeUpdated
import productutils.productCode
import uistate.ConsentsLoadingState
import uistate.Event
import uistate.Idle

internal suspend fun CollectionPointEntriesRemovalViewModel.removeEntriesBlock() {
    state.emit(state.value.copy(actionState = ConsentsLoadingState()))
    val storeAndEntries = state.value.collectionPointEntriesRemovalState.getOrNull().orThrow()
    val (collectionPointStock, collectionPointEntries) = storeAndEntries
    val collectionPointName = collectionPointStock.name.orThrow()
    val expressDeliveryModeCode = collectionPointStock.deliveryModeDataForLocationType?.firstOrNull { dmd ->
        dmd.key == "EXPRESS"
    }?.value?.code.orThrow()
    // Products without a product code are skipped. For example, three suggested products where one
    // has no code give two codes to delete.
    val collectionPointCodesToDelete = collectionPointEntries.suggestedProducts.mapNotNull { product ->
        product.productCode()
    }
    // Entries are removed before the delivery mode is changed.
    cartUpdateRepository.removeEntries(collectionPointCodesToDelete)
    cartUpdateRepository.setDeliveryMode(
        expressDeliveryModeCode,
        collectionPointName
    )
    runSuspendBlock { removeEntriesCartUpdate() }
    state.emit(state.value.copy(actionState = Idle))
    events.emit(Event(DeliveryModeUpdated))
}
