/*
 * Defines the reception flow's navigation destinations, each giving a route, its declared
 * arguments and a navigate helper. Root and Login build their routes with
 * Destination.routeWithOptionalArgs from a name and value pair, while Tutorial places its two
 * booleans directly into path segments.
 */
package com.pelnevan.customer.reception.ui

import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.pelnevan.customer.common.ui.navigation.Destination

object ReceptionDestinations {
    object Root : Destination {
        private const val proceedAsGuestArg = "PAYMENT_PROCEED_AS_GUEST"

        override val route = "reception"
        override val arguments = listOf(
            navArgument(proceedAsGuestArg) { type = NavType.StringType; nullable = true }
        )

        /**
         * proceedAsGuest defaults to false, so plain navigate(navController) still sends the
         * argument with a false value.
         */
        fun navigate(
            navController: NavController,
            proceedAsGuest: Boolean = false
        ) {
            val route = Destination.routeWithOptionalArgs(
                this.route,
                proceedAsGuestArg to proceedAsGuest
            )

            navController.navigate(route)
        }
    }

    object Tutorial : Destination {
        override val route = "tutorial"

        private const val isWishListOptionArg = "guest_login"
        private const val isGuestCheckoutOptionArg = "guest_login_confirmation"

        override val arguments = listOf(
            navArgument(name = isWishListOptionArg) {},
            navArgument(name = isGuestCheckoutOptionArg) {}
        )

        fun navigate(
            navController: NavController,
            isWishListOption: Boolean,
            isGuestCheckoutOption: Boolean
        ) {
            // Values are positional, e.g. true and false give "tutorial/true/false", so their
            // order must match the arguments list: wish-list option first, guest-checkout option
            // second.
            val route = "${this.route}/$isWishListOption/$isGuestCheckoutOption"
            navController.navigate(route)
        }
    }

    object Login : Destination {
        private const val startDestinationArg = "email"

        override val route = "login"
        override val arguments = listOf(
            navArgument(name = startDestinationArg) {
                type = NavType.StringType;
                nullable = true
            }
        )

        /**
         * startDestination defaults to null, which the nullable string argument accepts, so Login
         * can open without an email.
         */
        fun navigate(
            navController: NavController, startDestination: String? = null
        ) {
            navController.navigate(
                route = Destination.routeWithOptionalArgs(
                    route,
                    startDestinationArg to startDestination,
                )
            )
        }
    }
}
