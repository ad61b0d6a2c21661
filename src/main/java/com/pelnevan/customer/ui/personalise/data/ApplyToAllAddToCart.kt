/*
 * Refreshes the cart stored under CartKey, passing false, from the personalise view model.
 */
package com.pelnevan.customer.ui.personalise.data

import cart.CartKey

private suspend fun PersonaliseViewModel.applyToAllAddToCart() {
    cartRepository.refreshCart(CartKey, false)
}
