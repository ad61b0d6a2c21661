/*
 * Collects the wrap store's render stream for the sheet variant. A ShowWrapMessage starts one
 * launch that passes the message to the host state. It also starts a second launch that closes out
 * the sheet. WrapItems only forwards its items, with no completion callback.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui

import androidx.compose.material3.Y_2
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

private suspend fun wrapSheetCollect(
    viewModel: WrapViewModel,
    scope: CoroutineScope,
    onItems: (List<*>) -> Unit,
    hostState: c0_2,
    message: String,
    sheetState: Y_2,
    onDismiss: () -> Unit,
) {
    // The function suspends here until the flow ends or its coroutine is cancelled.
    viewModel.store.all("wrap").onEach { render ->
        when (render) {
            ShowWrapMessage -> {
                // The message and the sheet dismissal run in separate launches.
                scope.launchCoroutine { hostState.b(message) }
                // d is called on the sheet state before onDismiss, so the callback runs only after
                // that call returns.
                scope.launchCoroutineWith(LaunchOption(7)) { sheetState.d(); onDismiss() }
            }
            is WrapItems -> onItems(render.items)
        }
    }.collect()
}
