package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.pelnevan.customer.ui.tab.cart.delivery.collectionPointEntriesRemovalScreen

/**
 * The cart graph's registrations whose screens are not yet in the build (see cartGraph): the
 * collection point entries removal, inside the collection point selection graph.
 */
internal fun NavGraphBuilder.cartGraphWaiting(navController: NavController) {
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
