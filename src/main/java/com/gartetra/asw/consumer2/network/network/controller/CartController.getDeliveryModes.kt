package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested

/**
 * Forwards positionally, so argument order must match cartService.getDeliveryModes; a null
 * deliveryAddressId passes through.
 */
internal suspend fun CartController.getDeliveryModes(
    userId: String,
    cartId: String,
    fields: FieldsRequested,
    deliveryAddressId: String?
) = cartService.getDeliveryModes(
    userId,
    cartId,
    fields,
    deliveryAddressId
)
