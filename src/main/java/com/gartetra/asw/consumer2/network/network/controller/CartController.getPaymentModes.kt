/*
 * Passes userId, cartId and fields positionally to service.getPaymentModes and returns whatever
 * that call yields.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested

internal suspend fun CartController.getPaymentModes(
    userId: String,
    cartId: String,
    fields: FieldsRequested
) = service.getPaymentModes(userId, cartId, fields)
