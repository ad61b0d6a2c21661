/*
 * Returns a callback that dispatches CartAction.GetCart each time it is invoked.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

internal fun CartViewModel.retryGetCart(): () -> Unit = { dispatch(CartAction.GetCart) }
