/*
 * Sets a gift message on one cart entry, picked by entryNumber; configurationInfos comes first
 * both here and in the service call.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfos

public suspend fun attachGiftOptionEntrySuspend(
    controller: CartController,
    configurationInfos: ConfigurationInfos,
    userId: String,
    cartId: String,
    message: String,
    entryNumber: Int,
  ) =
  controller.service.updateGiftOptions(configurationInfos, userId, cartId, message,
      entryNumber)
