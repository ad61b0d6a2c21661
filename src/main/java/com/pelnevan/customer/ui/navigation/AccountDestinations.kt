/*
 * Declares the navigation destinations for account screens. Each pairs a route string and its
 * argument declarations with a NavController extension that builds the concrete path by appending
 * values as path segments.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.pelnevan.customer.common.ui.navigation.Destination

object AccountDestinations {
    object VipRewardsDetail : Destination {
        /**
         * The route holds no placeholder itself. navigateToDetail appends the uid, so uid "gold"
         * gives "my-vip-rewards/detail/gold".
         */
        override val route = "my-vip-rewards/detail"

        override val arguments = listOf(
            navArgument("tier-uid") { },
        )

        fun NavController.navigateToDetail(uid: String) {
            navigate("$route/$uid")
        }
    }

    object OrderDetails : Destination {
        override val route = "order-details"

        /**
         * Names the single argument that the order code segment fills, so "A1" navigates to
         * "order-details/A1".
         */
        private const val CODE_ARG = "code"
        override val arguments = listOf(
            navArgument(CODE_ARG) { },
        )

        fun NavController.navigateToOrderDetails(orderCode: String) {
            navigate("$route/$orderCode")
        }
    }

    object NewAddress : Destination {
        override val route = "address-book/new-address"

        private const val ADDRESS_TYPE_ARG = "address-type"
        private const val ADDRESS_ID_ARG = "address-id"

        /**
         * The address type is declared IntType, so its segment must parse as an integer. The id is
         * a nullable string, which lets the screen open with no existing address.
         */
        override val arguments = listOf(
            navArgument(ADDRESS_TYPE_ARG) { type = NavType.IntType },
            navArgument(ADDRESS_ID_ARG) {
                type = NavType.StringType
                nullable = true
            }
        )

        fun NavController.navigateToAddress(addressType: Int, addressUid: String? = null) {
            // The address type is a path segment, so type 2 gives "address-book/new-address/2".
            // The id goes through routeWithOptionalArgs and may be null.
            navigate(
                Destination.routeWithOptionalArgs("$route/$addressType", ADDRESS_ID_ARG to addressUid)
            )
        }
    }
}
