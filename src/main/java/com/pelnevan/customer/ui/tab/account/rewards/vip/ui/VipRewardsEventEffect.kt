package com.pelnevan.customer.ui.tab.account.rewards.vip.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.ui.tab.account.rewards.vip.data.VipRewardsViewModel

// Refreshes the VIP rewards whenever a lifecycle event moves the screen to RESUMED.
internal class VipRewardsResumeEffect(private val viewModel: VipRewardsViewModel) : suspend (Lifecycle.Event) -> Unit {
    override suspend fun invoke(event: Lifecycle.Event) {
        // Only ON_RESUME targets RESUMED, so each resume triggers one refresh; other events are
        // ignored.
        if (event.targetState == Lifecycle.State.RESUMED) {
            viewModel.refresh()
        }
    }
}
