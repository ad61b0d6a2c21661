/*
 * Passes userId, cartId, deliveryModeId and info unchanged and in order to
 * service.setDeliveryModeInfo, returning its result.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.cart.AdditionalDeliveryInfo

internal suspend fun CartController.setDeliveryModeInfo(
    userId: String,
    cartId: String,
    deliveryModeId: String,
    info: AdditionalDeliveryInfo
) = service.setDeliveryModeInfo(userId, cartId, deliveryModeId, info)
