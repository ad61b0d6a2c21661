/*
 * Fixed route string "contact-info", shared by every place that navigates to or registers it.
 */
package com.pelnevan.customer.ui.navigation

import com.pelnevan.customer.common.ui.navigation.Destination

/**
 * Single shared instance.
 */
object ContactInfoDestination : Destination {
    override val route: String = "contact-info"
}
