package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

// Never returns: the shared flow keeps the screen in sync for as long as the job runs.
private suspend fun CartDeliveryViewModel.observeSharedFlow() {

        // Each update is applied before the next is collected, so updates arrive in order.
        dataSource.updates
            .collect {
                onDataUpdated(it)
            }
}
