/*
 * Handles the tutorial's screen-opened action by wrapping its screen in a VipRewardsTutorial
 * analytics screen and passing it to the view model's orchestrator.
 */
package com.pelnevan.customer.ui.tab.account.rewards.tutorial.data

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen

import rewardstutorial.OnScreenOpened

suspend fun dispatchRewardsTutorial(
    viewModel: RewardsTutorialViewModel,
    action: OnScreenOpened
) {
  with(viewModel) { orchestrator.dispatch(AnalyticsScreen.VipRewardsTutorial(action.screen)) }
}
