/*
 * Feeds the updater's store updates into a new StorePlusStoreCollector; the return type is
 * Nothing, so invoke only ends by throwing.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.storeplus

private class GandalfStorePlusViewModelCollectStoreLambda(private val viewModel: GandalfStorePlusViewModel) {
    suspend operator fun invoke(): Nothing {
        viewModel.positionUpdater.storeUpdates.collect(StorePlusStoreCollector(viewModel))
    }
}
