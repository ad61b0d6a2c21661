package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.ui.splash.addSplashRewardDestination
import com.pelnevan.customer.ui.splash.userLoggedSplashScreen

/**
 * The caller supplies the start route, so this graph can open on either screen. Dismissing the
 * reward and the splash's own exit both end in onDone. The reward screen ("splash-vip-rewards",
 * SplashDestinations.SplashVipRewardsDestination) is the account tab's VIP rewards screen.
 */
internal fun NavGraphBuilder.createLoggedUserGraph(
    navController: NavController,
    startDestination: String,
    onDone: () -> Unit
) = navigation(
    startDestination = startDestination,
    route = LoggedUserGraphRootDestination.route
) {
    userLoggedSplashScreen(
        onViewReward = {
            with(SplashDestinations) { navController.navigateToSplash() }
        },
        onDone = onDone
    )
    addSplashRewardDestination(
        onDismiss = onDone
    )
}
