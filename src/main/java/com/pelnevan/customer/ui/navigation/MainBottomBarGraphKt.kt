package com.pelnevan.customer.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.SupportDestination
import com.pelnevan.customer.ui.tab.home.ui.homeScreen

/**
 * The graph is built on this controller itself. In preview the start route is a placeholder, so
 * the home screen is not composed. That string must match the placeholder route registered below.
 */
internal fun NavController.createMainBottomBarGraph(
    rootNavController: NavController,
    isPreview: Boolean
): NavGraph = createGraph(
    route = RootDestination.routeDefinition,
    startDestination = if (isPreview) "preview-placeholder" else HomeDestination.routeDefinition
) {
    // PDP, brand page, order details and benefits stay on this controller. Mini PDP, stores, store
    // finder and support go to rootNavController.
    homeScreen(
        onNavigateToPdp = { product, extras ->
            ProductsDestinations.Pdp.navigateTo(
                this@createMainBottomBarGraph,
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
                        this@createMainBottomBarGraph,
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
            MyVipRewardsDestination.navigateTo(this@createMainBottomBarGraph)
        },
        onNavigateStores = {
            StoreFinderDestination.navigateTo(rootNavController)
        },
        onNavigateSupport = {
            SupportDestination.navigateTo(rootNavController)
        },
        onNavigateOrderDetails = {
            AccountDestinations.OrderDetails.navigateToOrderDetails(this@createMainBottomBarGraph, it)
        },
        onNavigateBrandPage = { brandCode, brandTitle ->
            ProductsDestinations.BrandPage.navigateTo(this@createMainBottomBarGraph, brandCode, brandTitle)
        }
    )
    // Each nested graph gets this controller for moves within the tab and rootNavController for
    // screens outside it.
    addProductsGraph(this@createMainBottomBarGraph, rootNavController)
    cardGraph(this@createMainBottomBarGraph, rootNavController)
    buildAccountGraph(this@createMainBottomBarGraph, rootNavController)
    addCartGraph(this@createMainBottomBarGraph, rootNavController)
    composable(route = "preview-placeholder") {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text("Preview")
        }
    }
}
