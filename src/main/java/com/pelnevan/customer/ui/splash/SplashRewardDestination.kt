package com.pelnevan.customer.ui.splash

import androidx.navigation.NavGraphBuilder
import com.pelnevan.customer.ui.navigation.SplashDestinations
import com.pelnevan.customer.ui.tab.account.rewards.vipRewardsScreen

/**
 * The reward the welcome-back splash's "View reward" opens ("splash-vip-rewards"): the account
 * tab's VIP rewards screen. Its back button dismisses it, and dismissing ends in onDismiss; the
 * tiers are shown, not opened, from here.
 */
fun NavGraphBuilder.addSplashRewardDestination(
    onDismiss: () -> Unit
) {
    vipRewardsScreen(
        destination = SplashDestinations.SplashVipRewardsDestination,
        backNavigation = onDismiss,
        onTierClicked = {}
    )
}
