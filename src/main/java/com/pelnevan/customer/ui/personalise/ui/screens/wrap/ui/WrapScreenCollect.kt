/*
 * Collects the wrap store's render stream for the full screen and routes each value. A
 * ShowWrapMessage starts two separate launches in the given scope, one handing the message to the
 * host state and one running onRetry. A WrapItems value passes its items on and then signals
 * completion.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui

import androidx.compose.material3.c0_2
import com.pelnevan.customer.common.ext.launchCoroutine
import com.pelnevan.customer.common.ext.launchCoroutineWith
import com.pelnevan.customer.ui.personalise.ui.screens.wrap.data.WrapViewModel
import flows.all
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import launching.LaunchOption
import wrapcontract.ShowWrapMessage
import wrapcontract.WrapItems

private suspend fun wrapScreenCollect(
    viewModel: WrapViewModel,
    scope: CoroutineScope,
    onItems: (List<*>) -> Unit,
    onComplete: () -> Unit,
    hostState: c0_2,
    message: String,
    onRetry: () -> Unit,
) {
    // collect only returns once this flow ends or the calling coroutine is cancelled.
    viewModel.store.all("wrap").onEach { render ->
        when (render) {
            ShowWrapMessage -> {
                // The message and the follow-up action run in separate launches.
                scope.launchCoroutine { hostState.b(message) }
                scope.launchCoroutineWith(LaunchOption(7)) { onRetry() }
            }
            is WrapItems -> {
                // onItems always runs before onComplete; any other render value matches no branch
                // and is skipped.
                onItems(render.items)
                onComplete()
            }
        }
    }.collect()
}
