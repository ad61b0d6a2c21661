package com.pelnevan.customer.ui.personalise.ui.screens.engrave.ui

import androidx.compose.material3.Y_2

// Waits for the sheet call to finish before dismissing.
suspend fun hideSheetThenDismiss(
    sheetState: Y_2,
    onDismiss: () -> Unit,
) {
    sheetState.d()
    // Skipped if d() throws or the coroutine is cancelled while it suspends.
    onDismiss.invoke()
}
