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

/**
 * The graph is built on this controller itself. In preview the start route is a placeholder, so
 * the home screen is not composed. That string must match the placeholder route registered below.
 * Each tab registers its own screens here: homeGraph (HomeGraph.kt), addProductsGraph
 * (ProductsGraph.kt), cardGraph (CardGraphKt.kt), buildAccountGraph (AccountGraph.kt) and cartGraph
 * (CartGraph.kt), each with this controller for moves within the tab and rootNavController for
 * screens outside it.
 */
internal fun NavController.createMainBottomBarGraph(
    rootNavController: NavController,
    isPreview: Boolean
): NavGraph = createGraph(
    route = RootDestination.routeDefinition(),
    startDestination = if (isPreview) "preview-placeholder" else HomeDestination.routeDefinition()
) {
    composable(route = "preview-placeholder") {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text("Preview")
        }
    }
    homeGraph(this@createMainBottomBarGraph, rootNavController)
    cardGraph(this@createMainBottomBarGraph, rootNavController)
    addProductsGraph(navController = this@createMainBottomBarGraph, rootNavController = rootNavController)
    buildAccountGraph(this@createMainBottomBarGraph, rootNavController)
    cartGraph(this@createMainBottomBarGraph, rootNavController)
}
