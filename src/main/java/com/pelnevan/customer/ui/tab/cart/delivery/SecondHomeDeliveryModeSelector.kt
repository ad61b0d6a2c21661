/*
 * Calls onSlots with the given delivery mode when it lists at least one available slot, otherwise
 * calls onNoSlots with it.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode

private class SecondHomeDeliveryModeSelector(
    private val onNoSlots: (DeliveryMode) -> Unit,
    private val onSlots: (DeliveryMode) -> Unit,
) : (DeliveryMode, Boolean) -> Unit {

    override fun invoke(
        newDeliveryMode: DeliveryMode,
        isSelected: Boolean
    ) {
        // isNullOrEmpty treats a missing slot list like an empty one.
        if (newDeliveryMode.availableSlots.isNullOrEmpty()) {
            onNoSlots(newDeliveryMode)
        } else {
            onSlots(newDeliveryMode)
        }
    }
}
