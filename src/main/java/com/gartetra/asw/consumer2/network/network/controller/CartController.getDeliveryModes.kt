package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested

/**
 * Forwards positionally, so argument order must match service.getDeliveryModes; a null
 * deliveryAddressId passes through.
 */
internal suspend fun CartController.getDeliveryModes(
    userId: String,
    cartId: String,
    fields: FieldsRequested,
    deliveryAddressId: String?
) = service.getDeliveryModes(
    userId,
    cartId,
    fields,
    deliveryAddressId
)
