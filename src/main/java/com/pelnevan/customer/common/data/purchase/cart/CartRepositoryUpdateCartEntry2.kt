package com.pelnevan.customer.common.data.purchase.cart

import com.pelnevan.customer.common.entities.sorce.DataSource2

/**
 * Ignores entry changes and only refreshes the cart with DataSource2.Success.
 */
internal suspend fun CartRepository.updateCartEntry2() = fetchCart(DataSource2.Success)
