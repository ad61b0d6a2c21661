/*
 * Holds the two splash routes; navigateToSplash opens only the VIP-rewards splash, while the
 * logged-user splash is the logged-user graph's start destination.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object SplashDestinations {

    object LoggedUserSplashDestination : Destination {
        override val route = "logged-user-splash"
    }

    object SplashVipRewardsDestination : Destination {
        override val route = "splash-vip-rewards"
    }

    fun NavController.navigateToSplash() {
        navigate(SplashVipRewardsDestination.route)
    }

}
