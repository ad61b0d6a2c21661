/*
 * Calls d on the sheet state and then runs onDismiss once it returns.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui

import androidx.compose.material3.Y_2

private suspend fun dismissWrapSheet(sheetState: Y_2, onDismiss: () -> Unit) {
    sheetState.d()
    onDismiss()
}
