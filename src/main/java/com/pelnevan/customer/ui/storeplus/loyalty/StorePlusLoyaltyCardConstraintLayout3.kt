package com.pelnevan.customer.ui.storeplus.loyalty

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.b

// Forces a new measure pass and marks the constraint set dirty when the helpers change.
internal fun storePlusLoyaltyCardHelpersChanged(
    remeasureRequesterState: MutableState<Boolean>,
    constraintSet: b
): () -> Unit = {
    remeasureRequesterState.value = !remeasureRequesterState.value
    constraintSet.d = true
}
