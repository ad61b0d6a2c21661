/*
 * Loads the cart with DataSource.Success and passes the result through requireNonNullOrThrow, so
 * callers receive a non-null cart or a failure.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.sorce.DataSource

internal suspend fun CartPaymentViewModel.fetchCart() =
    cartRepository.getCart(DataSource.Success).requireNonNullOrThrow()
