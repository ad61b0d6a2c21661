/*
 * Wires the account area into navigation: a nested graph of account screens plus two root-level
 * VIP reward screens. Each screen builder gets callbacks. The callbacks take the IDs, indexes or
 * products a screen emits and hand them to destination helpers, which build the target route and
 * push it on one of the two controllers. One shared showInfo callback serves the contact info,
 * new-address and credentials screens, and marketing preferences reaches it through a null check.
 * The tier list is registered twice with MyVipRewardsDestination, once here on navController and
 * once in accountRootScreens on rootNavController.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.common.ui.composables.InfoBottomSheet
import com.pelnevan.customer.common.ui.forms.AddressSearchDestination
import com.pelnevan.customer.common.ui.forms.addressSearchScreen
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.CountrySelectorDestination
import com.pelnevan.customer.reception.ui.ForgottenPasswordDestination
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.ReceptionDestinations.Login
import com.pelnevan.customer.reception.ui.ReceptionDestinations.Tutorial
import com.pelnevan.customer.reception.ui.RegistrationDestination
import com.pelnevan.customer.reception.ui.SupportDestination
import com.pelnevan.customer.ui.navigation.AccountDestinations.NewAddress
import com.pelnevan.customer.ui.navigation.AccountDestinations.OrderDetails
import com.pelnevan.customer.ui.navigation.AccountDestinations.VipRewardsDetail
import com.pelnevan.customer.ui.tab.account.addressbook.create.ui.addNewAddressRoute
import com.pelnevan.customer.ui.tab.account.addressbook.current.ui.addressBookScreen
import com.pelnevan.customer.ui.tab.account.contactinfo.contactInfoScreen
import com.pelnevan.customer.ui.tab.account.credentials.ui.addCredentialsChangeScreen
import com.pelnevan.customer.ui.tab.account.delete.accountDeleteScreen
import com.pelnevan.customer.ui.tab.account.egiftcards.ui.eGiftCard
import com.pelnevan.customer.ui.tab.account.favoritebrand.favoriteBrandScreen
import com.pelnevan.customer.ui.tab.account.marketingprefs.marketingPreferencesScreen
import com.pelnevan.customer.ui.tab.account.menu.ui.accountScreen
import com.pelnevan.customer.ui.tab.account.order.history.ui.orderHistoryScreen
import com.pelnevan.customer.ui.tab.account.orderdetails.ui.orderDetailsScreen
import com.pelnevan.customer.ui.tab.account.rewards.homeVipRewardsDetailScreen
import com.pelnevan.customer.ui.tab.account.rewards.vipRewardsDetailScreen
import com.pelnevan.customer.ui.tab.account.rewards.vipRewardsScreen
import com.pelnevan.customer.ui.tab.account.wishlist.ui.wishlistScreen

/**
 * Registers the account nested graph. Account screens navigate on navController, while login,
 * reception, support, country and info sheets are opened on rootNavController, outside this graph.
 */
fun NavGraphBuilder.buildAccountGraph(
    navController: NavController,
    rootNavController: NavController
) {
    // Opens the info sheet of a form or a consent over the whole app.
    val showInfo: (String) -> Unit = { message ->
        with(InfoBottomSheet) { rootNavController.navigateToInfo(message) }
    }

    // Navigating to the AccountDestination route lands on the account menu, because that menu is
    // this nested graph's start destination.
    navigation(
        startDestination = AccountMenuDestination.routeDefinition(),
        route = AccountDestination.routeDefinition()
    ) {
        // Reception, tutorial, registration, support and country screens go on the root
        // controller. Only in-account destinations from the menu use navController.
        accountScreen(
            onNavigateToRegistration = { with(RegistrationDestination) { rootNavController.navigate() } },
            onNavigateToLogin = { Login.navigate(rootNavController) },
            onNavigateToTutorial = { Tutorial.navigate(rootNavController, false, false) },
            onNavigateToSupport = { with(SupportDestination) { rootNavController.navigate() } },
            onShowCountrySelector = { CountrySelectorDestination.navigate(rootNavController) },
            onDestinationSelected = { navController.navigate(it) })

        // A tier click passes its uid to the account-scoped VipRewardsDetail helper on
        // navController. Back from the detail then returns to this tier list inside the graph.
        vipRewardsScreen(
            destination = MyVipRewardsDestination,
            backNavigation = { navController.popBackStack() },
            onTierClicked = { uid -> with(VipRewardsDetail) { navController.navigateToDetail(uid) } }
        )
        // Serves the detail pushed by the tier list above. The root graph uses
        // homeVipRewardsDetailScreen instead.
        vipRewardsDetailScreen(backNavigation = { navController.popBackStack() })
        wishlistScreen(
            backNavigation = { navController.popBackStack() },
            onNavigateToPdp = { product, extras ->
                with(ProductsDestinations.Pdp) { navController.navigateTo(product, extras) }
            }
        )
        // All three exits stay on navController. Order details are opened by orderId, the full Pdp
        // by product, index and listId, and MiniPdp by code alone.
        orderHistoryScreen(
            backNavigation = { navController.popBackStack() },
            navigateToOrderDetails = { orderId -> with(OrderDetails) { navController.navigateToOrderDetails(orderId) } },
            navigateToPdp = { product, index, listId ->
                with(ProductsDestinations.Pdp) { navController.navigateToProduct(product, index, listId) }
            },
            openMiniPDP = { code -> with(ProductsDestinations.MiniPdp) { navController.navigateTo(code) } }
        )
        orderDetailsScreen(backNavigation = { navController.popBackStack() })
        eGiftCard(backNavigation = { navController.popBackStack() })
        // Address search is pushed on navController directly above contact info. That makes
        // contact info the previous entry that receives the chosen address.
        contactInfoScreen(
            backNavigation = { navController.popBackStack() },
            onShowInfo = showInfo,
            onNavigateToAddressSearch = { AddressSearchDestination.navigate(navController) }
        )
        // Add and edit both go to the NewAddress destination. An edit differs only by the extra
        // addressId passed with the index.
        addressBookScreen(
            backNavigation = { navController.popBackStack() },
            onAddNewAddress = { index -> with(NewAddress) { navController.navigateToAddress(index) } },
            onEditAddress = { index, addressId ->
                with(NewAddress) { navController.navigateToAddress(index, addressId) }
            }
        )
        // Shares the address search screen with contact info. Whichever screen pushed it is the
        // one the search hands its address to.
        addNewAddressRoute(
            onBackClicked = { navController.popBackStack() },
            onNavigateToInfoAlert = showInfo,
            navigateToAddressSearchScreen = { AddressSearchDestination.navigate(navController) }
        )
        // Read lazily, so the search hands its result to whichever entry is below it when it asks.
        addressSearchScreen(
            previousBackStackEntryProvider = { navController.previousBackStackEntry },
            backNavigation = { navController.popBackStack() }
        )
        // Both the manual-login and forgotten-password exits leave the account graph and open on
        // rootNavController.
        addCredentialsChangeScreen(
            backNavigation = { navController.popBackStack() },
            onShowInfo = showInfo,
            onManualLoginRequired = { Login.navigate(rootNavController) },
            onPasswordForgotten = { ForgottenPasswordDestination.navigate(rootNavController) }
        )
        // Leaving account deletion only pops navController. Any move out of the account graph
        // afterwards would have to come from the screen itself.
        accountDeleteScreen(backNavigation = { navController.popBackStack() })
        // A guest's wishlist tap goes to the reception; bag products open MiniPdp on the root
        // controller here, whereas order history opens it on navController.
        favoriteBrandScreen(
            backNavigation = { navController.popBackStack() },
            onNavigateToPdp = { product, extras ->
                with(ProductsDestinations.Pdp) { navController.navigateTo(product, extras) }
            },
            onNavigateToWelcome = { with(ReceptionDestination) { rootNavController.navigate() } },
            onOpenMiniPdp = { code -> with(ProductsDestinations.MiniPdp) { rootNavController.navigateTo(code) } }
        )
        // This screen reports a nullable message. let runs showInfo only for a non-null message,
        // so null opens no sheet.
        marketingPreferencesScreen(
            backNavigation = { navController.popBackStack() },
            onShowInfo = { message -> message?.let(showInfo) }
        )
    }
}

/**
 * The account screens that open over the whole app from the root graph: the VIP reward tiers and a
 * tier's rewards.
 */
fun NavGraphBuilder.accountRootScreens(rootNavController: NavController) {
    // Root-level copy of the tier list. Back and tier clicks use rootNavController, and the detail
    // is reached through RootDestinations.VipRewardsDetail, not the account-scoped helper.
    vipRewardsScreen(
        destination = MyVipRewardsDestination,
        backNavigation = { rootNavController.popBackStack() },
        onTierClicked = { uid -> with(RootDestinations.VipRewardsDetail) { rootNavController.navigateTo(uid) } }
    )
    // Root-level tier detail that the tier list above navigates to.
    homeVipRewardsDetailScreen(backNavigation = { rootNavController.popBackStack() })
}
