/*
 * Models how an order ended: paid, canceled, or sent to an external payment provider. Every case
 * carries the Order, so it can be read through the base property without matching.
 */
package com.pelnevan.customer.common.entities.purchase.order

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod

sealed class OrderOutcome(open val order: Order) {

  data class Paid(override val order: Order) : OrderOutcome(order)

  data class Canceled(override val order: Order) : OrderOutcome(order)

  data class ExternalPayment(
    override val order: Order,
    val provider: PaymentMethod
  ) : OrderOutcome(order)
}
