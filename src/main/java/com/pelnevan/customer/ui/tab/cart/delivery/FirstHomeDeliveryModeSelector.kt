/*
 * Acts as a two-argument function that passes a delivery mode to exactly one of two callbacks,
 * chosen by its available slots.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode

private class FirstHomeDeliveryModeSelector(
    private val onNoSlots: (DeliveryMode) -> Unit,
    private val onSlots: (DeliveryMode) -> Unit,
) : (DeliveryMode, Boolean) -> Unit {

    override fun invoke(
        newDeliveryMode: DeliveryMode,
        isSelected: Boolean
    ) {
        // Null and empty slot lists both go to onNoSlots.
        if (newDeliveryMode.availableSlots.isNullOrEmpty()) {
            onNoSlots(newDeliveryMode)
        } else {
            onSlots(newDeliveryMode)
        }
    }
}
