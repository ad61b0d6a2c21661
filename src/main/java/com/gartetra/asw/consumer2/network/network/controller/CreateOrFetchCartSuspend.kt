/*
 * Fetches cart details through the service; fetchEntries may be null and is passed through as is,
 * not defaulted.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested

public suspend fun createOrFetchCartSuspend(
    controller: CartController,
    userId: String,
    cartId: String,
    fetchEntries: Boolean?,
    fieldsRequested: FieldsRequested,
  ) =
  controller.service.fetchCartDetails(userId, cartId, fetchEntries, fieldsRequested)
