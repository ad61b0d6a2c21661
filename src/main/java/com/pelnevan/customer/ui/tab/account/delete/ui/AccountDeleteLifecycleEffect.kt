/*
 * Sends DeleteAccountView to the view model whenever a lifecycle event's target state is RESUMED;
 * any other event does nothing.
 */
package com.pelnevan.customer.ui.tab.account.delete.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.ui.tab.account.delete.data.AccountDeleteViewModel
import tracking.DeleteAccountView

internal suspend fun accountDeleteLifecycleEffect(
    event: Lifecycle.Event,
    viewModel: AccountDeleteViewModel,
) {
    if (event.targetState == Lifecycle.State.RESUMED) {
        viewModel.onEvent(DeleteAccountView)
    }
}
