/*
 * Sets the cart's billing address from a map of address fields, which is passed unchanged to the
 * service with the requested field set.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested

public suspend fun createBillingAddressSuspend(
    controller: CartController,
    userId: String,
    cartId: String,
    addressInfos: Map<String, String>,
    fieldsRequested: FieldsRequested,
  ) =
  controller.service.setBillingAddress(userId, cartId, addressInfos, fieldsRequested)
