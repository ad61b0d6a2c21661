/*
 * Removes the stored observer from its lifecycle when Compose disposes the effect, undoing the
 * addObserver call made alongside it so no further events arrive.
 */
package com.pelnevan.customer.common.ui.composables.lifecycle

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
