/*
 * Defines seven actions: four plain signals with no data, and three selections that each carry the
 * chosen Address, DeliveryMode or PaymentsDetailsResponse.Payment.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode

sealed class SwipeToBuyAction {
    object Dismiss : SwipeToBuyAction()
    object Refresh : SwipeToBuyAction()
    object Retry : SwipeToBuyAction()
    object Skip: SwipeToBuyAction()
    data class SelectAddress(val address: Address) : SwipeToBuyAction()
    data class SelectDeliveryMode(val deliveryMode: DeliveryMode) : SwipeToBuyAction()
    data class SelectCard(val card: PaymentsDetailsResponse.Payment) : SwipeToBuyAction()
}
