/*
 * Collects the order detail screen's event flow and routes item selections and dismissals to
 * caller-supplied callbacks, returning only once the flow completes.
 */
package com.pelnevan.customer.ui.order.detail.ui

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.order.detail.data.OrderDetailViewModel
import detailevents.DetailItemSelected
import detailevents.DismissEvent
import flows.ScreenFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun CoroutineScope.collectOrderDetail(
    dataSource: OrderDetailViewModel,
    onItemSelected: (product: Product, qty: Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Forwards each screen event to its callback until the scope is cancelled.
    ScreenFlows.forScreen(dataSource.events, "order_detail").onEach {
        // Events matching neither branch are skipped silently.
        when (it) {
            is DetailItemSelected -> {
                onItemSelected(it.product, it.quantity)
            }

            // DismissEvent is matched by equality rather than by an is-check, so it is compared as
            // a single value, not as a type.
            DismissEvent -> onDismiss()
        }
    }.collect()
}
