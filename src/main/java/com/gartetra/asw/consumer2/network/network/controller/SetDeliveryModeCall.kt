package com.gartetra.asw.consumer2.network.network.controller

/**
 * Passes all seven strings to the service in the same order, without validation or a callNetwork
 * wrapper.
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
    service.setDeliveryModeAndSlot(
        userId,
        cartId,
        deliveryModeCode,
        deliveryDate,
        deliverySlot,
        deliveryZone,
        deliveryTime
    )
