package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.tab.cart.delivery.collectionPointDetailsScreen
import com.pelnevan.customer.ui.tab.cart.delivery.collectionPointEntriesRemovalScreen
import com.pelnevan.customer.ui.tab.cart.delivery.collectionPointFinderScreen

/**
 * The cart graph's registrations whose screens are not yet in the build (see cartGraph): the
 * collection point selection graph.
 */
internal fun NavGraphBuilder.cartGraphWaiting(navController: NavController) {
    // Finder, details and entries removal share this nested graph. Popping its route
    // inclusively therefore removes all three in one step and returns to the screen that
    // opened collection point selection.
    navigation(
        startDestination = CartDestinations.CollectionPointSelection.CollectionPointFinder.routeDefinition(),
        route = CartDestinations.CollectionPointSelection.routeDefinition(),
    ) {

        collectionPointFinderScreen(
            backNavigation = { navController.navigateUp() },
            onNavigateToStoreDetails = { storeName ->
                CartDestinations.CollectionPointSelection.CollectionPointDetails.navigateToCollectionPointDetails(
                    navController,
                    storeName,
                )
            },
        )

        // The flag must be written before navigateUp, because after the pop the previous entry
        // is no longer the screen being returned to.
        collectionPointDetailsScreen(
            backNavigation = {
                // Tell the previous screen not to refresh when returning to it
                navController.previousBackStackEntry?.savedStateHandle
                    ?.set("refresh", false)
                navController.navigateUp()
            },
            onNavigateToEntryRemoval = { storeName ->
                CartDestinations.CollectionPointSelection.CollectionPointEntriesRemoval.navigateToCollectionPointEntriesRemoval(
                    navController,
                    storeName,
                )
            },
            didSelectCollectionPoint = {
                navController.popBackStack(
                    CartDestinations.CollectionPointSelection.route,
                    inclusive = true,
                )
            },
        )

        collectionPointEntriesRemovalScreen(
            backNavigation = { navController.navigateUp() },
            didSelectCollectionPoint = {
                navController.popBackStack(
                    CartDestinations.CollectionPointSelection.route,
                    inclusive = true,
                )
            },
        )
    }
}
