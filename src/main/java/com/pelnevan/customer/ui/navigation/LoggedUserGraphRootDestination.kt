/*
 * Fixed route string "logged-user-graph-root", shared by every place that navigates to or
 * registers it.
 */
package com.pelnevan.customer.ui.navigation

import com.pelnevan.customer.common.ui.navigation.Destination

/**
 * Single shared instance.
 */
object LoggedUserGraphRootDestination : Destination {
    override val route: String = "logged-user-graph-root"
}
