/*
 * Removes the cart stored under CartKey from the view model's cart repository, passing false as
 * the second argument.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import cartsource.CartKey

internal class ClearCartCall(
    private val viewModel: CartDeliveryViewModel,
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            viewModel.cartRepository.removeCart(CartKey, false)
        }
    }
