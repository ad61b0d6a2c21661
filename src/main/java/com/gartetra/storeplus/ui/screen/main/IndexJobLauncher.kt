/*
 * Applies a new index to the shared int state. When the state currently holds 1, the new index is
 * written only after a one second delay. The job reference tracks that pending update.
 */
package com.gartetra.storeplus.ui.screen.main

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

fun indexJobLauncher(
    jobRef: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    index: Int,
    indexState: MutableIntState,
) {

    // Each call first cancels any pending job, so a delayed update still waiting is dropped in
    // favour of the latest call.
    jobRef.element?.cancel()
    jobRef.element = null

    // From state 1 the new index is applied only after a one second delay.
    if (indexState.intValue == 1) {
        jobRef.element = scope.launch(Dispatchers.IO) {
            delay(1000)
            // The write waits off the main dispatcher and is then switched back to it.
            withContext(Dispatchers.Main) {
                indexState.intValue = index
            }
        }
    } else {
        // Any other current value takes the new index at once; for example, 3 becomes 5
        // immediately.
        indexState.intValue = index
    }
}
