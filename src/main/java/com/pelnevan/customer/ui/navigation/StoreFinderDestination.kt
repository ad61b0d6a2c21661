/*
 * Defines the store-finder route plus a NavController extension that adds it to the back stack.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object StoreFinderDestination : Destination {
    override val route: String = "store-finder"

    fun NavController.navigateTo() {
        navigate(route)
    }
}
