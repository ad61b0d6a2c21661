/*
 * Suspends on the sheet state's d call, then runs onDismiss only after that call returns.
 */
package com.pelnevan.customer.ui.tab.home.home.ui

import androidx.compose.material3.SheetState

suspend fun SheetState.hideSheetAndDismiss(onDismiss: () -> Unit) {
    this.d()
    onDismiss()
}
