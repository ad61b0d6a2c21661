/*
 * Gives the delivery screen its route and a NavController extension that opens it without options.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object DeliveryDestination : Destination {
    override val route = "delivery"

    fun NavController.navigateTo() {
        navigate(route)
    }
}
