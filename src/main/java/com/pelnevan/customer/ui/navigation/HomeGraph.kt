/*
 * Wires the home tab's screens to navigation. homeGraph registers the home screen with one
 * callback per user action, and each callback opens a destination. Product, rewards, order and
 * brand pages go through the tab's navController. The mini product page, welcome, store finder and
 * support go through rootNavController. homeRootScreens registers the store finder and store
 * details on the root graph, and both pop the root back stack when leaving. Before store details
 * pops, it writes false under "refresh" into the saved state of the entry below it, so the screen
 * returned to can read that flag.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.SupportDestination
import com.pelnevan.customer.ui.tab.home.storeDetailsScreen
import com.pelnevan.customer.ui.tab.home.storeFinderScreen
import com.pelnevan.customer.ui.tab.home.ui.homeScreen

/**
 * The home tab in the bottom-bar graph (createMainBottomBarGraph): its start screen.
 */
internal fun NavGraphBuilder.homeGraph(
    navController: NavController,
    rootNavController: NavController,
) {
    homeScreen(
        onNavigateToPdp = { product, extras ->
            with(ProductsDestinations.Pdp) { navController.navigateTo(product, extras) }
        },
        onOpenMiniPdp = { productCode ->
            with(ProductsDestinations.MiniPdp) { rootNavController.navigateTo(productCode) }
        },
        onNavigateToPlp = { title, searchCategory, searchLabel, searchKey ->
            // The list is only opened when no search key is given
            when {
                // A non-null, non-empty searchKey makes the callback do nothing, e.g. "summer"
                // opens nothing, while null or "" falls through to open the product list.
                searchKey.isNullOrEmpty().not() -> {}
                else -> {
                    with(ProductsDestinations.Plp.List) {
                        // searchCategory is passed as categoryCode and searchLabel as the query,
                        // and the list is pushed on the tab's own controller.
                        navController.navigateTo(title, categoryCode = searchCategory, query = searchLabel)
                    }
                }
            }
        },
        onNavigateToWelcome = {
            with(ReceptionDestination) { rootNavController.navigate() }
        },
        onNavigateToRewards = {
            with(MyVipRewardsDestination) { navController.navigateTo() }
        },
        onNavigateToStoreFinder = {
            with(StoreFinderDestination) { rootNavController.navigateTo() }
        },
        onNavigateToSupport = {
            with(SupportDestination) { rootNavController.navigate() }
        },
        onNavigateToOrderDetail = {
            with(AccountDestinations.OrderDetails) { navController.navigateToOrderDetails(it) }
        },
        onNavigateToBrandPage = { brandCode, brandTitle ->
            with(ProductsDestinations.BrandPage) { navController.navigateTo(brandCode, brandTitle) }
        }
    )
}

/**
 * The home tab's store finder and store details on the root graph (createRootGraph).
 */
internal fun NavGraphBuilder.homeRootScreens(navController: NavController) {
    storeFinderScreen(
        backNavigation = { navController.popBackStack() },
        onNavigateToStoreDetails = { storeNormalizedName ->
            with(RootDestinations.StoreDetails) {
                // The details screen gets the store by the normalized name the finder hands back
                // for the tapped store.
                navController.navigateTo(storeNormalizedName)
            }
        }
    )

    // The flag is written before popping, onto the entry below the store-details
    // one.
    storeDetailsScreen(
        backNavigation = {
            navController.previousBackStackEntry
                ?.savedStateHandle
                ?.set("refresh", false)
            navController.popBackStack()
        }
    )
}
