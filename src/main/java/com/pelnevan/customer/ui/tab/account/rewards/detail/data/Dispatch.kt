package com.pelnevan.customer.ui.tab.account.rewards.detail.data

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import rewards.ScreenViewAction

/**
 * Reports a VipRewardsDetail screen view to analytics, using the screen carried by the given
 * action.
 */
internal suspend fun VipRewardsDetailViewModel.dispatch(action: ScreenViewAction) {
    analytics.trackScreen(AnalyticsScreen.VipRewardsDetail(action.screen))
}
