package com.pelnevan.customer.reception.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.common.ui.composables.InfoBottomSheet
import com.pelnevan.customer.common.ui.forms.AddressSearchDestination
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.utils.hideBottomSheet
import com.pelnevan.customer.reception.ui.login.forgottenPasswordScreen
import com.pelnevan.customer.reception.ui.login.loginScreen
import com.pelnevan.customer.reception.ui.registration.ui.components.registrationScreen
import com.pelnevan.customer.reception.ui.tutorial.ui.addTutorialDestination
import com.pelnevan.customer.reception.ui.welcome.supportScreen
import com.pelnevan.customer.reception.ui.welcome.countrySelectorBottomSheet
import com.pelnevan.customer.reception.ui.welcome.ui.welcomeScreen

/**
 * # ReceptionGraph.kt
 *
 * This Kotlin file is responsible for defining the navigation graph for the reception module of the app.
 * It uses Jetpack Navigation to set up the navigation routes and screens within the reception feature.
 *
 * ## Usage
 *
 * Include `addReceptionGraph` in the main navigation graph to integrate the reception module's navigation.
 *
 * @receiver The [NavGraphBuilder] the reception graph is added to.
 * @param navController A [NavController] instance used for navigation actions.
 * @param startDestination A route to the initial screen to navigate to when entering the reception feature.
 * @param onRegistrationCompleted A callback for when a new user registration is completed.
 */
fun NavGraphBuilder.addReceptionGraph(
    navController: NavController,
    startDestination: String,
    onRegistrationCompleted: () -> Unit
) {
    // The nested graph is registered under the Root route, so popping that route inclusively
    // leaves the whole reception flow at once. The first screen shown is whatever route the caller
    // passes in.
    navigation(startDestination = startDestination, ReceptionDestinations.Root.routeDefinition()) {
        welcomeScreen(
            backNavigation = { navController.popBackStack() },
            onNavigateToSupport = { with(SupportDestination) { navController.navigate() } },
            onNavigateToRegistration = { with(RegistrationDestination) { navController.navigate() } },
            onNavigateToLogin = { ReceptionDestinations.Login.navigate(navController) },
            onNavigateToTutorial = { ReceptionDestinations.Tutorial.navigate(navController, true, it) },
            onShowCountrySelector = { CountrySelectorDestination.navigate(navController) }
        )
        // After a successful login, the back stack is popped up to and including Root. Back then
        // cannot return to login or any other reception screen.
        loginScreen(
            backNavigation = { navController.popBackStack() },
            onNavigateToSupport = { with(SupportDestination) { navController.navigate() } },
            onRecoverPassword = { ForgottenPasswordDestination.navigate(navController) },
            onNavigateToRegistration = { with(RegistrationDestination) { navController.navigate() } },
            onShowCountrySelector = { CountrySelectorDestination.navigate(navController) },
            onLoggedIn = {navController.popBackStack(
                ReceptionDestinations.Root.route,
                true
            )}
        )
        // This screen has no success callback, so leaving it is only possible through back or
        // support.
        forgottenPasswordScreen(
            backNavigation = { navController.popBackStack() },
            onNavigateToSupport = { with(SupportDestination) { navController.navigate() } },
        )
        // Finishing registration only calls the caller's callback, because this graph does not pop
        // itself. Sign-in forwards the e-mail to Login, and errors open InfoBottomSheet.
        registrationScreen(
            backNavigation = { navController.popBackStack() },
            onNavigateToSupport = { with(SupportDestination) { navController.navigate() } },
            onNavigateToLogin = { email -> ReceptionDestinations.Login.navigate(navController, email) },
            onRegistrationCompleted = onRegistrationCompleted,
            onOpenAddressSearch = { AddressSearchDestination.navigate(navController) },
            onShowInfo = { with(InfoBottomSheet) { navController.navigateToInfo(it) } },
        )
        // The country selector closes with hideBottomSheet rather than popBackStack, so dismissal
        // goes through the bottom-sheet handling.
        countrySelectorBottomSheet( { navController.hideBottomSheet() } )
        supportScreen(
            backNavigation = { navController.popBackStack() },
        )
        // Completing the tutorial pops up to and including ReceptionDestination.route. If that
        // route is not on the back stack, popBackStack returns false and nothing is removed.
        addTutorialDestination(
            backNavigation = { navController.popBackStack() },
            navigateToSignIn = { ReceptionDestinations.Login.navigate(navController) },
            close = { navController.popBackStack(ReceptionDestination.route, true)}
        )
    }
}
