/*
 * Refreshes the cart under CartKey with false after the entries are kept.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.data

import keys.CartKey

internal suspend fun CollectionPointEntriesRemovalViewModel.keepEntriesCartUpdate() {
    cartRepository.refreshCart(
        CartKey,
        false
    )
}
