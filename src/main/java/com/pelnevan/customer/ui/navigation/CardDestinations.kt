/*
 * Defines the card enrollment destination, whose route carries one form-name path argument filled
 * by its navigate helper.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.navArgument
import com.pelnevan.customer.common.ui.navigation.Destination

object CardDestinations {
    object Enrollment : Destination {
        override val route: String = "card-enrollment"
        override val arguments: List<NamedNavArgument> = listOf(navArgument("form-name") {})
        fun NavController.navigate(
            formName: String,
        ) {
            // Example: formName "main" gives the route "card-enrollment/main".
            this.navigate("$route/$formName")
        }
    }
}
