/*
 * Defines the cart route; navigateTo is a member extension, callable only with CartDestination in
 * receiver scope.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object CartDestination : Destination {
    override val route = "cart"

    fun NavController.navigateTo() {
        navigate(route)
    }
}
