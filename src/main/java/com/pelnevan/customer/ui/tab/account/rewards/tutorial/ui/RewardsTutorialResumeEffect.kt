/*
 * Dispatches the tutorial's OnScreenOpened action with the given analytics screen to its view
 * model whenever a lifecycle event moves the screen into the resumed state.
 */
package com.pelnevan.customer.ui.tab.account.rewards.tutorial.ui

import androidx.lifecycle.Lifecycle

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.ui.tab.account.rewards.tutorial.data.RewardsTutorialViewModel

import rewardstutorial.OnScreenOpened

suspend fun rewardsTutorialResumeEffect(
    event: Lifecycle.Event,
    viewModel: RewardsTutorialViewModel,
    screen: AnalyticsScreen
) {
  // Every resume, not just the first, sends the action again.
  if (event.targetState == Lifecycle.State.RESUMED) {
    viewModel.dispatch(OnScreenOpened(screen))
  }
}
