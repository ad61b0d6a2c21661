/*
 * Names the address search screen's route and opens that route on the given NavController.
 */
package com.pelnevan.customer.common.ui.forms

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object AddressSearchDestination : Destination {
    override val route = "address-search"

    fun navigate(navController: NavController) {
        navController.navigate(route)
    }
}
