/*
 * On each resume event, reports ShowResults to the callback and may follow it with ScrollReset.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.result

import androidx.lifecycle.Lifecycle
import searchresult.ScrollReset
import searchresult.ShowResults

internal class ShowResultsCollector(
    private val onResult: (Any) -> Unit,
    private val repeatOnResume: Boolean,
) {
    suspend fun collect(event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.RESUMED) {
            onResult(ShowResults)
            // ScrollReset always follows ShowResults, and is sent only when repeatOnResume is set.
            if (repeatOnResume) {
                onResult(ScrollReset)
            }
        }
    }
}
