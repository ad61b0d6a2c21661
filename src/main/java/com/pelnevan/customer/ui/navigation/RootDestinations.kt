/*
 * Groups two destinations that each take one path argument: each declares its argument with
 * navArgument and offers a NavController extension that adds the value as a segment after its
 * route.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.navArgument
import com.pelnevan.customer.common.ui.navigation.Destination

object RootDestinations {
    object StoreDetails : Destination {
        override val route: String = "store"

        private val navArguments = listOf(
            navArgument("store-name") {}
        )
        override val arguments: List<NamedNavArgument>
            get() = navArguments

        fun NavController.navigateTo(storeNormalizedName: String) {
            // For example, "central" yields "store/central"; the value goes in as given, with no
            // encoding.
            val path = "${route}/${storeNormalizedName}"
            navigate(path)
        }
    }

    object VipRewardsDetail : Destination {
        override val route: String = "my-vip-rewards/detail"

        private val navArguments = listOf(
            navArgument("tier-uid") {}
        )
        override val arguments: List<NamedNavArgument>
            get() = navArguments

        fun NavController.navigateTo(uid: String) {
            // For example, uid "gold" yields "my-vip-rewards/detail/gold".
            val path = "${route}/${uid}"
            navigate(path)
        }
    }
}
