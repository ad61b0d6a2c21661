/*
 * Same order: the sheet is hidden first, and onDismiss runs only if hide completes.
 */
package com.pelnevan.customer.reception.ui.country.ui

import androidx.compose.material3.SheetState

suspend fun hideSheetAndDismissOnSecondPath(sheetState: SheetState, onDismiss: () -> Unit) {
    sheetState.hide()
    onDismiss()
}
