/*
 * Reports the VIP rewards screen to analytics, tagged with the view model's origin.
 */
package com.pelnevan.customer.ui.tab.account.rewards.vip.data

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen

private suspend fun VipRewardsViewModel.dispatch() {
    analyticsTracker.trackScreen(AnalyticsScreen.VipRewards(analyticsOrigin))
}
