package com.pelnevan.customer.ui.rewards.card.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * onHidden runs only after hide() returns normally. If hide() throws or the coroutine is cancelled
 * while suspended, onHidden is skipped.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideRewardsCardSheet(
    sheetState: SheetState,
    onHidden: () -> Unit
) {
    sheetState.hide()
    onHidden()
}
