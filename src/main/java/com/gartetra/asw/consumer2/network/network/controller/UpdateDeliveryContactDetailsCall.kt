/*
 * Sends delivery address fields as an untyped map, with the requested field set, to
 * setDeliveryAddress.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested

suspend fun CartController.updateDeliveryContactDetailsCall(
    userId: String,
    cartId: String,
    details: Map<String, Any>,
    requested: FieldsRequested
) = service.setDeliveryAddress(userId, cartId, details, requested)
