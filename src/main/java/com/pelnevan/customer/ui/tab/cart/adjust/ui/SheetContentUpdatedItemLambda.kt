package com.pelnevan.customer.ui.tab.cart.adjust.ui

import Q0.l
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.j_2
import androidx.compose.runtime.Composable
import com.pelnevan.customer.common.entities.purchase.cart.CartUpdate
import orderentry.UpdatedOrderEntryRow

// Row for an item whose quantity changed; even and odd rows use alternating colours.
fun updatedItemContent(items: List<CartUpdate.ItemQuantityUpdated>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val updated = items[index]
    val rowColor = if (index % 2 == 0) {
        // Even indices (0, 2, 4) take this colour and odd ones the other, so neighbouring rows
        // always differ.
        j_2.a.current.n
    } else {
        j_2.a.current.r
    }
    UpdatedOrderEntryRow(updated.entry, t_2.d(l.a, 1.0f), rowColor)
}
