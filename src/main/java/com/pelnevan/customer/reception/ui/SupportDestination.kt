/*
 * Defines the support screen route and a NavController extension that navigates to it without
 * options.
 */
package com.pelnevan.customer.reception.ui

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object SupportDestination : Destination {

    override val route = "support"

    fun NavController.navigate() {
        navigate(route)
    }
}
