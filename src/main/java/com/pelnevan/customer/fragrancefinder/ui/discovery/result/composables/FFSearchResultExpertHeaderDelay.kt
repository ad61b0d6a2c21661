package com.pelnevan.customer.fragrancefinder.ui.discovery.result.composables

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits 500 ms, then marks the expert header as visible.
 * @param headerVisibleState The mutable state that represents the visibility of the expert header.
 */
private suspend fun FFSearchResultExpertHeaderDelay(headerVisibleState: MutableState<Boolean>) {
    // If cancelled during this wait, the header stays hidden.
    delay(500)
    headerVisibleState.value = true
}
