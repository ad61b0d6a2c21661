package com.pelnevan.customer.reception.ui

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

/**
 * # ForgottenPasswordDestination.kt
 *
 * This Kotlin file defines the navigation route for the Forgotten Password screen within the app.
 * It uses Jetpack Navigation to manage routes and navigation actions.
 *
 * ## Usage
 *
 * To navigate to the Forgotten Password screen, use the `navigate` method with a [NavController].
 */
object ForgottenPasswordDestination : Destination {
    /**
     * The base route for the Forgotten Password destination.
     */
    override val route: String = "forgotten-password"

    /**
     * Navigates to the Forgotten Password screen using the provided [NavController].
     *
     * @param controller The [NavController] instance to handle navigation.
     */
    fun navigate(controller: NavController) {
        // The route takes no arguments, so the bare route string is navigated to directly. Each
        // call pushes a new back-stack entry.
        controller.navigate(route)
    }
}
