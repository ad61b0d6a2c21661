/*
 * Calls the cart repository's updateCart with CartKey and the flag false.
 */
package com.pelnevan.customer.ui.personalise.data

import ig.CartKey

private suspend fun PersonaliseViewModel.updateCartConfiguration2() {
    cartRepository.updateCart(CartKey, false)
}
