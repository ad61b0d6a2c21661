package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.SupportDestination
import com.pelnevan.customer.ui.tab.home.addStoreDetailsDestination
import com.pelnevan.customer.ui.tab.home.addStoreFinderDestination
import com.pelnevan.customer.ui.tab.home.ui.homeScreen

/**
 * The home tab in the bottom-bar graph (createMainBottomBarGraph): its start screen.
 */
internal fun NavGraphBuilder.homeGraph(
    navController: NavController,
    rootNavController: NavController,
) {
    // PDP, brand page, order details and benefits stay on this controller. Mini PDP, stores, store
    // finder and support go to rootNavController.
    homeScreen(
        onNavigateToPdp = { product, extras ->
            ProductsDestinations.Pdp.navigateTo(
                navController,
                product,
                extras
            )
        },
        onNavigateMiniPdp = { productCode ->
            ProductsDestinations.MiniPdp.navigateTo(
                rootNavController,
                productCode
            )
        },
        onNavigatePlp = { title, searchCategory, searchLabel, searchKey ->
            // The list is only opened when no search key is given
            when {
                // A non-empty search key makes this callback do nothing. A null or empty key opens
                // the list with isSearch false.
                searchKey.isNullOrEmpty().not() -> {}
                else -> {
                    ProductsDestinations.Plp.List.navigateTo(
                        navController,
                        title,
                        searchCategory,
                        searchLabel,
                        isSearch = false
                    )
                }
            }
        },
        onNavigateStoreFinder = {
            with(ReceptionDestination) { rootNavController.navigate() }
        },
        onNavigateBenefits = {
            MyVipRewardsDestination.navigateTo(navController)
        },
        onNavigateStores = {
            StoreFinderDestination.navigateTo(rootNavController)
        },
        onNavigateSupport = {
            SupportDestination.navigateTo(rootNavController)
        },
        onNavigateOrderDetails = {
            AccountDestinations.OrderDetails.navigateToOrderDetails(navController, it)
        },
        onNavigateBrandPage = { brandCode, brandTitle ->
            ProductsDestinations.BrandPage.navigateTo(navController, brandCode, brandTitle)
        }
    )
}

/**
 * The home tab's store finder and store details on the root graph (createRootGraph).
 */
internal fun NavGraphBuilder.homeRootScreens(navController: NavController) {
    addStoreFinderDestination(
        onBackPressed = { navController.popBackStack() },
        onStoreSelected = { storeNormalizedName ->
            with(RootDestinations.StoreDetails) {
                navController.navigateTo(storeNormalizedName)
            }
        }
    )

    // The flag is written before popping, while the current entry is still the store-details
    // one.
    addStoreDetailsDestination(
        onBackPressed = {
            navController.currentBackStackEntry
                ?.savedStateHandle
                ?.set("refresh", false)
            navController.popBackStack()
        }
    )
}
