/*
 * Forwards a delivery mode code to service.setDeliveryModeSlot together with a slot request.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryModeSlotRequest

/**
 * slotId, even when null, is wrapped in a DeliveryModeSlotRequest rather than passed bare.
 */
internal suspend fun CartController.setDeliveryMode(
    userId: String,
    cartId: String,
    code: String,
    slotId: String?
) = service.setDeliveryModeSlot(
    userId, cartId, code, DeliveryModeSlotRequest(slotId)
)
