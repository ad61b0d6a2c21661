/*
 * Builds the DeliveryMode fixture that the cart and order fixtures use as their default mode.
 */
package com.pelnevan.customer.common.entities.purchase.mock

import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createPrice

/**
 * price fills deliveryCost and estimatedDelivery fills description. code is the only non-nullable
 * input and defaults to "1".
 */
fun MockData.createDeliveryMode(
    code: String = "1",
    price: Price? = createPrice(),
    name: String? = "Standard Delivery",
    estimatedDelivery: String? = "Wait for 3- 5 days",
) = DeliveryMode(
    code = code,
    deliveryCost = price,
    name = name,
    description = estimatedDelivery,
)
