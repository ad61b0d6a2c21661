/*
 * Holds the choices swipe-to-buy offers: shipping and billing addresses, payment cards and
 * delivery modes, each kept as a ConsList. A companion factory supplies mock defaults.
 */
package com.pelnevan.customer.common.entities.purchase.swipetobuy

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.pelnevan.customer.common.domain.datatypes.list.ConsList
import com.pelnevan.customer.common.domain.datatypes.list.consAll
import com.pelnevan.customer.common.domain.datatypes.list.cons
import com.pelnevan.customer.common.entities.address.createAddress
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.purchase.mock.createPayment
import com.pelnevan.customer.common.entities.purchase.mock.createDeliveryMode

/**
 * All four properties are vals, so changing one means building a new instance.
 */
data class SwipeToBuySettings(
  val shippingAddresses: ConsList<Address>,
  val billingAddresses: ConsList<Address>,
  val cards: ConsList<PaymentsDetailsResponse.Payment>,
  val deliveryModes: ConsList<DeliveryMode>
) {

  /**
   * Unlike the generated instance copy, this function is reached as SwipeToBuySettings.copy().
   * Defaults are evaluated on every call that omits them, which reruns the mock builders: one
   * createAddress call per address list, and two createPayment and two createDeliveryMode calls.
   */
  companion object {

    // Builds an instance, filling omitted values with mock data
    fun copy(
      shippingAddresses: ConsList<Address> = cons(MockData.createAddress()),
      billingAddresses: ConsList<Address> = cons(MockData.createAddress()),
      cards: ConsList<PaymentsDetailsResponse.Payment> = consAll(MockData.createPayment(), MockData.createPayment()),
      deliveryModes: ConsList<DeliveryMode> = consAll(
        MockData.createDeliveryMode(), MockData.createDeliveryMode()
      )
    ) = SwipeToBuySettings(
      shippingAddresses = shippingAddresses,
      billingAddresses = billingAddresses,
      cards = cards,
      deliveryModes = deliveryModes
    )
  }
}
