/*
 * Re-fetches the cart with DataSource.Success, ignoring any value that fetchCart returns.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.pelnevan.customer.common.entities.sorce.DataSource

internal suspend fun CartViewModel.reloadCartAfterCharityUpdate() {
    cartRepository.fetchCart(DataSource.Success)
}
