package com.pelnevan.customer.common.ui.composables.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.pelnevan.customer.common.ext.launchSafe

/**
 * Runs [effect] in a composition-scoped coroutine for every event of this lifecycle
 * while the composable is in the composition.
 */
@Composable
fun Lifecycle.LifecycleEventEffect(
    effect: suspend (Lifecycle.Event) -> Unit
) {
    // This scope is cancelled when the composable leaves the composition, so effects still running
    // then are cancelled too.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the lifecycle, so a new lifecycle removes the old observer and registers a fresh
    // one.
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event ->
            coroutineScope.launchSafe { effect(event) }
        }
        // A newly added observer is first sent the events leading up to the current state.
        this@LifecycleEventEffect.addObserver(observer)
        LifecycleObserverDisposable(this@LifecycleEventEffect, observer)
    }
}
