package com.pelnevan.customer.reception.ui

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

/**
 * # CountrySelectorDestination.kt
 *
 * This Kotlin file defines the navigation route for the Country Selector screen within the app.
 * It uses Jetpack Navigation to manage routes and navigation actions.
 *
 * ## Usage
 *
 * To navigate to the Country Selector screen, use the `navigate` method with a [NavController].
 */
object CountrySelectorDestination : Destination {
    /**
     * The base route for the Country Selector destination.
     */
    override val route: String = "country-selector"

    /**
     * Navigates to the Country Selector screen using the provided [NavController].
     *
     * @param controller The [NavController] instance to handle navigation.
     */

    fun navigate(controller: NavController) {
        // No navigation options are passed, so each call adds a new back-stack entry on top of the
        // current one. It is not deduplicated.
        controller.navigate(route)
    }
}
