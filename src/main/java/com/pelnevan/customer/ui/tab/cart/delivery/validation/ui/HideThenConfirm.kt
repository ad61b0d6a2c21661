/*
 * Calls sheetState.d() first and runs the action only after it returns.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.validation.ui

import androidx.compose.material3.Y_2

private suspend fun hideThenConfirm(sheetState: Y_2, action: () -> Unit) {
    sheetState.d()
    action()
}
