package com.gartetra.storeplus.ui.utils

import androidx.lifecycle.Lifecycle

suspend fun runLifecycleAction(block: suspend (Lifecycle.Event) -> Unit, event: Lifecycle.Event) {
    // Any Throwable from the block is swallowed, so callers never see failures.
    try {
        block.invoke(event)
    }
    catch (ex:Throwable){
        // Failures of the lifecycle action are ignored
    }
}
