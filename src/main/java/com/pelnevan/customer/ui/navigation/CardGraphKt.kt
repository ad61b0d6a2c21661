package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.common.ui.composables.InfoBottomSheet
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.SupportDestination
import com.pelnevan.customer.ui.tab.rewards.addCardEnrollmentScreen
import com.pelnevan.customer.ui.tab.rewards.card.ui.addCardScreen

/**
 * Nested graph under CardDestination that opens at CardMainDestination. Moves inside the tab go
 * through navController, while support and store finder go through rootNavController.
 */
internal fun NavGraphBuilder.cardGraph(
    navController: NavController,
    rootNavController: NavController
) = navigation(
    startDestination = CardMainDestination.routeDefinition,
    route = CardDestination.routeDefinition
) {
    addCardScreen(
        onNavigateSupport = {
            SupportDestination.navigateTo(rootNavController)
        },
        onNavigateStoreFinder = {
            with(ReceptionDestination) { rootNavController.navigate() }
        },
        onNavigateCardEnrollment = {
            CardDestinations.Enrollment.navigate(navController, it.type)
        },
        onNavigateBenefits = {
            MyVipRewardsDestination.navigateTo(navController)
        }
    )
    // Back pops only navController's stack. Benefits info opens as InfoBottomSheet on
    // rootNavController, not inside this graph.
    addCardEnrollmentScreen(
        onNavigateBack = {
            navController.popBackStack()
        },
        onNavigateToSupport = {
            SupportDestination.navigateTo(rootNavController)
        },
        onNavigateBenefits = { info ->
            InfoBottomSheet.navigate(rootNavController, info)
        }
    )
}
