/*
 * Calls onDismiss only after hide finishes; cancellation during hide skips it.
 */
package com.pelnevan.customer.reception.ui.country.ui

import androidx.compose.material3.SheetState

suspend fun hideSheetAndDismiss(sheetState: SheetState, onDismiss: () -> Unit) {
    sheetState.hide()
    onDismiss()
}
