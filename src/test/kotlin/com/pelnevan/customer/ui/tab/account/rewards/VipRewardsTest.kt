package com.pelnevan.customer.ui.tab.account.rewards

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountDestinations.VipRewardsDetail
import com.pelnevan.customer.ui.navigation.MyVipRewardsDestination
import com.pelnevan.customer.ui.tab.account.AccountScreenTest
import org.junit.Test
import testsupport.StandIn

class VipRewardsTest : AccountScreenTest() {

    // The tiers are shown from the CMS with the user's points; the unlocked tier
    // opens its rewards, and a reward added goes into the user's cart on the server.
    @Test
    fun anUnlockedTiersRewardIsAddedToTheCart() {
        screens(MyVipRewardsDestination.routeDefinition()) {
            vipRewardsScreen(MyVipRewardsDestination, {}, { uid -> with(VipRewardsDetail) { navController.navigateToDetail(uid) } })
            vipRewardsDetailScreen(backNavigation = { navController.popBackStack() })
        }
        await("Gold", substring = true)
        await("Silver", substring = true).performClick()
        await("Mini Eau de Parfum")
        compose.onNodeWithContentDescription("Add to cart icon").performClick()
        idleUntil { StandIn.store.carts.any { c -> c.owner == "jane@shop.test" && c.entries.any { it.vipReward == "VIP-MINI" } } }
    }
}
