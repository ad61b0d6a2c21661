package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryModeSlotRequest

/**
 * Sends the mode with deliveryDate as the selected delivery date, without validation or a
 * callNetwork wrapper; the service takes no slot, zone or time.
 */
suspend fun CartController.setDeliveryModeCall(
    userId: String,
    cartId: String,
    deliveryModeCode: String,
    deliveryDate: String,
    deliverySlot: String,
    deliveryZone: String,
    deliveryTime: String
) =
    service.setDeliveryModeSlot(
        userId,
        cartId,
        deliveryModeCode,
        DeliveryModeSlotRequest(deliveryDate)
    )
