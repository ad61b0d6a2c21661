/*
 * Navigation destination whose route is the fixed string "account".
 */
package com.pelnevan.customer.ui.navigation

import com.pelnevan.customer.common.ui.navigation.Destination

object AccountDestination : Destination {
    override val route: String = "account"
}
