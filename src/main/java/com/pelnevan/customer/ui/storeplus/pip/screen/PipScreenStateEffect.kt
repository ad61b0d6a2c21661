package com.pelnevan.customer.ui.storeplus.pip.screen

import androidx.compose.runtime.State
import pipstate.PIPScreenState

/**
 * Effect run by the PIP screen: calls [onComplete] once the screen state reports completion.
 */
internal class PipScreenStateEffect(
    private val onComplete: () -> Unit,
    private val state: State<PIPScreenState>,
) {
    @Suppress("RedundantSuspendModifier")
    suspend fun run() {
        // Reads the state once per call, so a later completion is seen only if run is called
        // again.
        if (state.value.isComplete) {
            onComplete()
        }
    }
}
