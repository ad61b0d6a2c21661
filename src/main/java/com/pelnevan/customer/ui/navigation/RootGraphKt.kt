package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import com.pelnevan.customer.common.ui.composables.addInfoBottomSheet
import com.pelnevan.customer.common.ui.forms.addAddressSearchScreen
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.utils.hideBottomSheet
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.ReceptionDestinations
import com.pelnevan.customer.reception.ui.addReceptionGraph
import com.pelnevan.customer.ui.main.ui.mainScreen
import com.pelnevan.customer.ui.tab.account.rewards.addVipRewardsScreen
import com.pelnevan.customer.ui.tab.account.rewards.registerHomeVipRewardsDetail
import com.pelnevan.customer.ui.tab.cart.delivery.day.ui.addNamedDayDeliverySheet
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormUseCase
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.registerOrderConfirmationScreen
import com.pelnevan.customer.ui.tab.cart.payment.web.ui.addCartPaymentWebViewScreen
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.addReferralCodeDestination
import com.pelnevan.customer.ui.tab.cart.referral.share.ui.referralShareBottomSheet
import com.pelnevan.customer.ui.tab.home.addStoreDetailsDestination
import com.pelnevan.customer.ui.tab.home.addStoreFinderDestination
import com.pelnevan.customer.ui.tab.products.engraving.ui.engravingBottomSheet
import com.pelnevan.customer.ui.tab.products.giftwrap.ui.giftWrapBottomSheet
import com.pelnevan.customer.ui.tab.products.plp.addMiniPdpBottomSheet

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
        addLoggedUserSplashGraph(
            controller = this@createRootGraph,
            route = SplashDestinations.LoggedUserSplashDestination.route,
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
            controller = this@createRootGraph,
            route = ReceptionDestination.routeDefinition()
        ) {
            // Inclusive pop removes the whole reception graph, root included, and returns to the
            // screen that opened it.
            this@createRootGraph.popBackStack(
                route = ReceptionDestinations.Root.route,
                inclusive = true,
            )
        }

        addVipRewardsScreen(
            vipRewardsDestination = MyVipRewardsDestination,
            onBackPressed = { this@createRootGraph.popBackStack() },
            onTierSelected = { tierUid ->
                with(RootDestinations.VipRewardsDetail) {
                    // The with() block brings the destination's NavController.navigateTo extension
                    // into scope.
                    this@createRootGraph.navigateTo(tierUid)
                }
            }
        )

        registerHomeVipRewardsDetail(
            onBackPressed = { this@createRootGraph.popBackStack() }
        )

        // The controller is passed as a lambda, so it is read when the screen runs rather than
        // when the graph is built.
        mainScreen { this@createRootGraph }

        addStoreFinderDestination(
            onBackPressed = { this@createRootGraph.popBackStack() },
            onStoreSelected = { storeNormalizedName ->
                with(RootDestinations.StoreDetails) {
                    this@createRootGraph.navigateTo(storeNormalizedName)
                }
            }
        )

        // The flag is written before popping, while the current entry is still the store-details
        // one.
        addStoreDetailsDestination(
            onBackPressed = {
                this@createRootGraph.currentBackStackEntry
                    ?.savedStateHandle
                    ?.set("refresh", false)
                this@createRootGraph.popBackStack()
            }
        )

        // Read lazily, so the search screen gets whichever back stack entry is current when it
        // asks.
        addAddressSearchScreen(
            addressSearchDestination = { this@createRootGraph.currentBackStackEntry },
            onBackPressed = { this@createRootGraph.popBackStack() }
        )

        // Bottom sheets close through hideBottomSheet rather than popBackStack, like the other
        // sheets below.
        addMiniPdpBottomSheet(
            onBackPressed = { hideBottomSheet(this@createRootGraph) },
            onProductDetailsLinkClicked = {
                with(ReceptionDestination) {
                    this@createRootGraph.navigate()
                }
            }
        )

        giftWrapBottomSheet(
            onBottomSheetDismissRequested = { hideBottomSheet(this@createRootGraph) }
        )

        engravingBottomSheet(
            onBottomSheetDismissRequested = { hideBottomSheet(this@createRootGraph) }
        )

        addInfoBottomSheet(
            onBottomSheetDismissRequested = { hideBottomSheet(this@createRootGraph) }
        )

        addNamedDayDeliverySheet(
            onBottomSheetDismissRequested = { hideBottomSheet(this@createRootGraph) }
        )

        addCartPaymentWebViewScreen(
            onBackPressed = { this@createRootGraph.popBackStack() }
        )

        registerOrderConfirmationScreen(
            onBackPressed = { this@createRootGraph.popBackStack() },
            onCreateAccountRequested = {
                CartDestinations.CheckoutForm.navigateToCheckoutForm(
                    controller = this@createRootGraph,
                    useCase = CheckoutFormUseCase.Form.GuestRegistration.serialize()
                )
            },
            onReferFriendRequested = { data ->
                CartDestinations.ReferralShare.navigateToReferralShare(
                    controller = this@createRootGraph,
                    shareLink = data.shareLink,
                    firstName = data.firstName,
                    lastName = data.lastName,
                    termsLink = data.termsLink,
                )
            }
        )

        addReferralCodeDestination(
            onBackPressed = { this@createRootGraph.popBackStack() }
        )

        // A sent message closes the share sheet by popping it off the back stack.
        referralShareBottomSheet(
            onSendMessageSuccess = { this@createRootGraph.popBackStack() }
        )
    }
}
