package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.ui.splash.addSplashRewardDestination
import com.pelnevan.customer.ui.splash.addUserLoggedSplashScreen

/**
 * The caller supplies the start route, so this graph can open on either screen. Needing enrollment
 * and dismissing the reward both end in onDone.
 */
internal fun NavGraphBuilder.createLoggedUserGraph(
    navController: NavController,
    startDestination: String,
    onDone: () -> Unit
) = navigation(
    startDestination = startDestination,
    route = LoggedUserGraphRootDestination.route
) {
    addUserLoggedSplashScreen(
        onNavigateSplash = {
            SplashDestinations.navigateToSplash(navController)
        },
        onNeedEnrollment = onDone
    )
    addSplashRewardDestination(
        onDismiss = onDone
    )
}
