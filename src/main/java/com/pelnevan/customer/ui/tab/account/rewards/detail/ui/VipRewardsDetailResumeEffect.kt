/*
 * Sends OnScreenOpened with the given analytics screen to the rewards detail view model whenever a
 * lifecycle event moves the screen into the resumed state.
 */
package com.pelnevan.customer.ui.tab.account.rewards.detail.ui

import androidx.lifecycle.Lifecycle

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.ui.tab.account.rewards.detail.data.RewardsDetailViewModel

import rewardsdetail.OnScreenOpened

suspend fun vipRewardsDetailResumeEffect(
    event: Lifecycle.Event,
    viewModel: RewardsDetailViewModel,
    screen: AnalyticsScreen,
) {
  // Only ON_RESUME targets RESUMED, so ON_START, ON_PAUSE and the others dispatch nothing.
  if (event.targetState == Lifecycle.State.RESUMED) {
    viewModel.dispatch(OnScreenOpened(screen))
  }
}
