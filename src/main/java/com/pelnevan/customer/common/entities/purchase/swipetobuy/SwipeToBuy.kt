/*
 * Bundles a cart, its swipe-to-buy settings and the chosen card.
 */
package com.pelnevan.customer.common.entities.purchase.swipetobuy

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.purchase.mock.createCart
import com.pelnevan.customer.common.entities.purchase.mock.createPayment

data class SwipeToBuy(
  val cart: Cart,
  val settings: SwipeToBuySettings,
  val selectedCard: PaymentsDetailsResponse.Payment
) {

  /**
   * Because it is called on the type, SwipeToBuySettings.copy() reaches that class's companion
   * factory rather than the data class copy. The default selectedCard comes from its own
   * createPayment() call, separate from settings.cards.
   */
  companion object {

    // Builds an instance, filling omitted values with mock data
    fun create(
      cart: Cart = MockData.createCart(),
      settings: SwipeToBuySettings = SwipeToBuySettings.copy(),
      selectedCard: PaymentsDetailsResponse.Payment = MockData.createPayment()
    ) = SwipeToBuy(
      cart = cart,
      settings = settings,
      selectedCard = selectedCard
    )
  }
}
