package com.pelnevan.customer.ui.tab.home.home.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.e_2
import androidx.lifecycle.i_2
import androidx.lifecycle.o_2
import flows.WishlistCollector
import listeners.StateListener
import readers.StateReader

/** Collects snapshot changes of [state] bound to the lifecycle and forwards them to [collector]. */
internal suspend fun collectHomeStateChanges(
    lifecycleOwner: o_2,
    state: State<*>,
    collector: StateListener,
) {
    // Suspends the caller for as long as the flow emits; cancel the calling coroutine to stop it.
    i_2
        .f(
            e_2.p(StateReader(state, 22)),
            lifecycleOwner,
        )
        .collect(WishlistCollector(24, collector))
}
