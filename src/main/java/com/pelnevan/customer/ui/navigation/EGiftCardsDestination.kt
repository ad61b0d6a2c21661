/*
 * Fixed route string "e-gift-cards", shared by every place that navigates to or registers it.
 */
package com.pelnevan.customer.ui.navigation

import com.pelnevan.customer.common.ui.navigation.Destination

/**
 * Single shared instance.
 */
object EGiftCardsDestination : Destination {
    override val route: String = "e-gift-cards"
}
