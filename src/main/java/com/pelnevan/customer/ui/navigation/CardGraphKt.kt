/*
 * Registers the card tab's nested navigation graph, which opens on the card main screen and also
 * holds the card enrollment screen. Moves within the tab go through navController. Support, the
 * reception screen and the info sheet go through rootNavController.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.common.ui.composables.InfoBottomSheet
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.SupportDestination
import com.pelnevan.customer.ui.tab.rewards.cardEnrollmentScreen
import com.pelnevan.customer.ui.tab.rewards.card.ui.cardScreen

/**
 * The nested graph is reachable by CardDestination's route, and its start destination is
 * CardMainDestination's route.
 */
internal fun NavGraphBuilder.cardGraph(
    navController: NavController,
    rootNavController: NavController
) = navigation(
    startDestination = CardMainDestination.routeDefinition(),
    route = CardDestination.routeDefinition()
) {
    // Each lambda only chooses the controller and destination. The enrollment callback passes
    // along the form name it receives.
    cardScreen(
        onNavigateToSupport = {
            with(SupportDestination) { rootNavController.navigate() }
        },
        onNavigateToWelcome = {
            with(ReceptionDestination) { rootNavController.navigate() }
        },
        onNavigateToCardEnrollment = {
            // Named, so that Enrollment's navigate (route plus form name) is called, not
            // NavController's own navigate(route).
            with(CardDestinations.Enrollment) { navController.navigate(formName = it.formName) }
        },
        onNavigateToVipRewards = {
            with(MyVipRewardsDestination) { navController.navigateTo() }
        }
    )
    // Back pops the tab controller's stack, returning to the previous entry within the main
    // bottom-bar graph.
    cardEnrollmentScreen(
        backNavigation = {
            navController.popBackStack()
        },
        onNavigateToSupport = {
            with(SupportDestination) { rootNavController.navigate() }
        },
        onShowInfo = { info ->
            with(InfoBottomSheet) { rootNavController.navigateToInfo(info) }
        }
    )
}
