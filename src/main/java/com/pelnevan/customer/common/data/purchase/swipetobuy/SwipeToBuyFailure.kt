package com.pelnevan.customer.common.data.purchase.swipetobuy

import com.gartetra.asw.consumer2.network.model.cart.Cart

/**
 * Clears the cart before rethrowing the same error, so it never returns normally.
 */
private fun SwipeToBuyRepository.rethrowAfterClear(cart: Cart, e: Throwable): Nothing {
    clearCart(cart)
    throw e
}
