package com.pelnevan.customer.ui.rewards.card.ui

import androidx.compose.material3.Y_2

/**
 * onHidden runs only after d() returns normally. If d() throws or the coroutine is cancelled while
 * suspended, onHidden is skipped.
 */
private suspend fun hideRewardsCardSheet(
    sheetState: Y_2,
    onHidden: () -> Unit
) {
    sheetState.d()
    onHidden()
}
