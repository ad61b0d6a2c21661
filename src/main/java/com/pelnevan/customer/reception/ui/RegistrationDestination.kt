/*
 * Defines the registration screen route and a NavController extension that navigates to it, with
 * optional NavOptions.
 */
package com.pelnevan.customer.reception.ui

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.pelnevan.customer.common.ui.navigation.Destination

object RegistrationDestination : Destination {

    override val route = "registration"

    fun NavController.navigate(navOptions: NavOptions? = null) {
        navigate(route, navOptions)
    }
}
