/*
 * Refreshes the cart under CartKey with false after the entries are removed.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.data

import keys.CartKey

internal suspend fun CollectionPointEntriesRemovalViewModel.removeEntriesCartUpdate() {
    cartRepository.refreshCart(
        CartKey,
        false
    )
}
