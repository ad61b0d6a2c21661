/*
 * Names the home tab's navigation destination, with the route "home".
 */
package com.pelnevan.customer.ui.navigation

import com.pelnevan.customer.common.ui.navigation.Destination

object HomeDestination : Destination {
    override val route: String = "home"
}
