package com.pelnevan.customer.common.data.purchase.swipetobuy

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.purchase.swipetobuy.SwipeToBuy
import com.pelnevan.customer.common.entities.purchase.swipetobuy.SwipeToBuySettings

private suspend fun SwipeToBuyRepository.swipeToBuyFlow(
    cart: Cart, settings: SwipeToBuySettings, product: Product
) = run {
    // The swipe cart is created before it is fetched back.
    createSwipeCart(cart, settings, product)
    val r = fetchCart(cart)
    // Settings must hold at least one card, or first() throws NoSuchElementException.
    val card = settings.cards.first()
    SwipeToBuy(
        r,
        settings,
        card
    )
}
