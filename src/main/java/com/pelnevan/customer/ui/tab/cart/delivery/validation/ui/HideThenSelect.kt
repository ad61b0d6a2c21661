/*
 * Calls sheetState.d(), then passes the given key to onSelect once it returns.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.validation.ui

import androidx.compose.material3.Y_2

private suspend fun hideThenSelect(sheetState: Y_2, onSelect: (String) -> Unit, key: String) {
    sheetState.d()
    onSelect(key)
}
