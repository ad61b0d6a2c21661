/*
 * Declares the products route and a NavController extension that navigates to it by route.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object ProductsDestination : Destination {
    override val route = "products"

    fun NavController.navigateTo() {
        navigate(route)
    }
}
