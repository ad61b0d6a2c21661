package com.pelnevan.customer.ui.tab.cart.adjust.ui

import androidx.compose.material3.Y_2

// Waits for the sheet state change to finish, then reports the dismissal.
internal class CartAdjustSheetSettleEffect(
    private val sheetState: Y_2,
    private val onDismiss: () -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        sheetState.d()
        // Runs only after the call above returns; if that call throws, onDismiss never runs.
        onDismiss.invoke()
    }
}
