/*
 * Navigation destination whose route is the fixed string "card".
 */
package com.pelnevan.customer.ui.navigation

import com.pelnevan.customer.common.ui.navigation.Destination

object CardDestination : Destination {
    override val route: String = "card"
}
