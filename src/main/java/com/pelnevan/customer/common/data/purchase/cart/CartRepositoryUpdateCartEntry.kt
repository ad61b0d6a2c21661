/*
 * Reloads the cart by calling fetchCart with DataSource.Success.
 */
package com.pelnevan.customer.common.data.purchase.cart

import com.pelnevan.customer.common.entities.sorce.DataSource

internal suspend fun CartRepository.updateCartEntry() = fetchCart(DataSource.Success)
