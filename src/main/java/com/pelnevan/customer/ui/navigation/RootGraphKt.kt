package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import com.pelnevan.customer.common.ui.composables.infoBottomSheet
import com.pelnevan.customer.common.ui.forms.addressSearchScreen
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.utils.hideBottomSheet
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.ReceptionDestinations
import com.pelnevan.customer.reception.ui.addReceptionGraph
import com.pelnevan.customer.ui.main.ui.mainScreen

/**
 * The root graph of the activity's NavHost. The screens of the bottom-bar tabs that open over the
 * whole app (rewards, stores, product sheets, checkout pages) are registered by each tab's graph
 * file: homeRootScreens (HomeGraph.kt), productsRootScreens (ProductsGraph.kt),
 * accountRootScreens (AccountGraph.kt) and cartRootScreens (CartGraph.kt).
 */
fun NavController.createRootGraph(
    loggedUser: Boolean
): NavGraph {
    // Logged-in users start on a different root destination; everyone else goes straight to the
    // main screen.
    val startingDestination = if (loggedUser) {
        LoggedUserGraphRootDestination.routeDefinition()
    } else {
        MainDestination.routeDefinition()
    }

    return createGraph(startingDestination) {
        createLoggedUserGraph(
            navController = this@createRootGraph,
            startDestination = SplashDestinations.LoggedUserSplashDestination.route,
        ) {
            // Replace the whole back stack with the main screen
            this@createRootGraph.navigate(MainDestination.routeDefinition()) {
                // Popping inclusive of the start destination also removes the splash graph, so
                // Back cannot return to it.
                popUpTo(this@createRootGraph.graph.startDestinationId) {
                    inclusive = true
                }
                // Keeps a second copy of the main screen from stacking if it is already on top.
                launchSingleTop = true
            }
        }

        addReceptionGraph(
            navController = this@createRootGraph,
            startDestination = ReceptionDestination.routeDefinition()
        ) {
            // Inclusive pop removes the whole reception graph, root included, and returns to the
            // screen that opened it.
            this@createRootGraph.popBackStack(
                route = ReceptionDestinations.Root.route,
                inclusive = true,
            )
        }

        // The controller is passed as a lambda, so it is read when the screen runs rather than
        // when the graph is built.
        mainScreen { this@createRootGraph }

        // Read lazily, so the search screen hands its result to whichever entry opened it (the one
        // below it) when it asks.
        addressSearchScreen(
            previousBackStackEntryProvider = { this@createRootGraph.previousBackStackEntry },
            backNavigation = { this@createRootGraph.popBackStack() }
        )

        // Bottom sheets close through hideBottomSheet rather than popBackStack.
        infoBottomSheet(
            onClose = { this@createRootGraph.hideBottomSheet() }
        )

        homeRootScreens(this@createRootGraph)
        productsRootScreens(this@createRootGraph)
        accountRootScreens(this@createRootGraph)
        cartRootScreens(this@createRootGraph)
    }
}
