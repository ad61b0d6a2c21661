/*
 * Fixed route string "account-delete", shared by every place that navigates to or registers it.
 */
package com.pelnevan.customer.ui.navigation

import com.pelnevan.customer.common.ui.navigation.Destination

/**
 * Single shared instance.
 */
object AccountDeleteDestination : Destination {
    override val route: String = "account-delete"
}
