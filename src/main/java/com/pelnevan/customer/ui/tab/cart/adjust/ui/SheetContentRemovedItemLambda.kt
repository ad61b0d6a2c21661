/*
 * Builds a lazy-list item lambda that looks up the removed item at the given index in the captured
 * list and draws its entry, choosing the row colour from the index's parity.
 */
package com.pelnevan.customer.ui.tab.cart.adjust.ui

import Q0.l
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.j_2
import androidx.compose.runtime.Composable
import com.pelnevan.customer.common.entities.purchase.cart.CartUpdate
import orderentry.RemovedOrderEntryRow

// Row for a removed item; even and odd rows use alternating colours.
fun removedItemContent(items: List<CartUpdate.ItemRemoved>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val removed = items[index]
    val rowColor = if (index % 2 == 0) {
        // Indexes 0, 2, 4 take this value.
        j_2.a.current.n
    } else {
        // Indexes 1, 3, 5 take this value.
        j_2.a.current.r
    }
    RemovedOrderEntryRow(removed.entry, t_2.d(l.a, 1.0f), rowColor)
}
