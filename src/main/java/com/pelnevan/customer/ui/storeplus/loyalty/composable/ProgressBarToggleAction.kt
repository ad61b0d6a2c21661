package com.pelnevan.customer.ui.storeplus.loyalty.composable

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.b
import kotlin.jvm.internal.Lambda

/**
 * Flips the state to request a new measure pass and marks the constraint set as dirty.
 */
class ProgressBarToggleAction(
    val expandedState: MutableState<Boolean>,
    val scope: b
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Each call inverts the current value, so two calls in a row restore the original state.
        expandedState.value = !expandedState.value
        scope.d = true
    }
}
