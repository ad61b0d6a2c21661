/*
 * Declares the my-vip-rewards route, which VipRewardsDetail's route reuses as its prefix, plus an
 * extension that opens it.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object MyVipRewardsDestination : Destination {
    override val route: String = "my-vip-rewards"

    fun NavController.navigateTo() {
        navigate(route)
    }
}
