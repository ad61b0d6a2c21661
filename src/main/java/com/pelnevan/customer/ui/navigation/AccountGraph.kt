package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ui.composables.InfoBottomSheet
import com.pelnevan.customer.common.ui.forms.AddressSearchDestination
import com.pelnevan.customer.common.ui.forms.addAddressSearchScreen
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.CountrySelectorDestination
import com.pelnevan.customer.reception.ui.ForgottenPasswordDestination
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.ReceptionDestinations.Login
import com.pelnevan.customer.reception.ui.ReceptionDestinations.Tutorial
import com.pelnevan.customer.reception.ui.RegistrationDestination
import com.pelnevan.customer.reception.ui.SearchDestination
import com.pelnevan.customer.ui.navigation.AccountDestinations.NewAddress
import com.pelnevan.customer.ui.navigation.AccountDestinations.VipRewardsDetail
import com.pelnevan.customer.ui.tab.account.addressbook.create.ui.addNewAddressRoute
import com.pelnevan.customer.ui.tab.account.addressbook.current.ui.addAddressBookRoute
import com.pelnevan.customer.ui.tab.account.contactinfo.contactInfoScreen
import com.pelnevan.customer.ui.tab.account.credentials.ui.addCredentialsChangeScreen
import com.pelnevan.customer.ui.tab.account.delete.accountDeleteScreen
import com.pelnevan.customer.ui.tab.account.egiftcards.ui.addEGiftCardRoute
import com.pelnevan.customer.ui.tab.account.favoritebrand.favoriteBrandScreen
import com.pelnevan.customer.ui.tab.account.marketingprefs.addMarketingPreferencesDestination
import com.pelnevan.customer.ui.tab.account.menu.ui.addAccountMenuRoute
import com.pelnevan.customer.ui.tab.account.order.history.ui.addOrderHistoryScreen
import com.pelnevan.customer.ui.tab.account.orderdetails.ui.addOrderDetailsRoute
import com.pelnevan.customer.ui.tab.account.rewards.addVipRewardsScreen
import com.pelnevan.customer.ui.tab.account.rewards.registerVipRewardsDetail
import com.pelnevan.customer.ui.tab.account.wishlist.ui.registerWishlistRoute
import com.pelnevan.customer.ui.tab.account.rewards.registerHomeVipRewardsDetail

/**
 * Registers the account nested graph. Account screens navigate on navController, while login,
 * reception, search and info sheets are opened on rootNavController, outside this graph.
 */
fun NavGraphBuilder.buildAccountGraph(
    navController: NavController,
    rootNavController: NavController
) {
    // Navigating to AccountDestination lands on the account menu, because the menu is this graph's
    // start destination.
    navigation(
        startDestination = AccountMenuDestination.routeDefinition,
        route = AccountDestination.routeDefinition
    ) {
        // Reception, tutorial, registration and country screens go on the root controller. Only
        // in-account destinations from the menu use navController.
        addAccountMenuRoute(
            navigateToLogin = { ReceptionDestination.navigate(rootNavController) },
            navigateToSignUp = { Login.navigate(rootNavController) },
            navigateToTutorial = { Tutorial.navigate(rootNavController, false, false) },
            navigateToRegister = { RegistrationDestination.navigate(rootNavController) },
            navigateToSelectCountry = { CountrySelectorDestination.navigate(rootNavController) },
            navigateToAccountDestination = { navController.navigate(it) })

        // Returning to "my rewards" is a pop, so it relies on the rewards screen having been
        // pushed above it.
        addVipRewardsScreen(
            navigateToUpsideRewardsRegistration = MyVipRewardsDestination,
            navigateToMyRewards = navController::popBackStack,
            navigateToRewardsDetail = { uid ->
                VipRewardsDetail.navigateToDetail(
                    navController,
                    uid
                )
            }
        )
        registerVipRewardsDetail(onBack = navController::popBackStack)
        registerWishlistRoute(
            onBackClicked = navController::popBackStack,
            onProductSelected = { product, extras ->
                ProductsDestinations.Pdp.navigateTo(
                    navController,
                    product,
                    extras
                )
            }
        )
        // Product taps carry their index and list id to the PDP, while bag taps open the smaller
        // MiniPdp with only the product.
        addOrderHistoryScreen(
            onBack = navController::popBackStack,
            onOrderSelected = { orderId ->
                AccountDestinations.OrderDetails.navigateToOrderDetails(
                    navController,
                    orderId
                )
            },
            onProductSelected = { product, index, listId ->
                ProductsDestinations.Pdp.navigateToProduct(
                    navController,
                    product,
                    index,
                    listId
                )
            }, onBagProductSelected = { product ->
                ProductsDestinations.MiniPdp.navigateTo(
                    navController,
                    product
                )
            })
        addOrderDetailsRoute(navController::popBackStack)
        addEGiftCardRoute(navController::popBackStack)
        // Address search is pushed on navController, so it stays in the account back stack and
        // back returns to contact info.
        contactInfoScreen(
            onBackClicked = navController::popBackStack,
            onNavigateToContactInfoAlert = {
                InfoBottomSheet.navigate(
                    rootNavController,
                    args = it
                )
            },
            navigateToAddressSearchScreen = { AddressSearchDestination.navigate(navController) }
        )
        // Adding passes only the index. Editing also passes the address id, which selects the
        // existing address.
        addAddressBookRoute(
            onBackClicked = { navController.popBackStack() },
            onAddAddressClicked = { index -> NewAddress.navigateToAddress(navController, index) },
            onEditAddressClicked = { index, addressId ->
                NewAddress.navigateToAddress(
                    navController,
                    index,
                    addressId
                )
            }
        )
        // Shares the address search screen with contact info. Whichever screen pushed it is the
        // one the search pops back to.
        addNewAddressRoute(
            onBackClicked = { navController.popBackStack() },
            onNavigateToInfoAlert = {
                InfoBottomSheet.navigate(
                    rootNavController,
                    args = it
                )
            },
            navigateToAddressSearchScreen = { AddressSearchDestination.navigate(navController) }
        )
        // Passed as a lambda so the back stack entry is read when the screen asks for it, not once
        // when the graph is built.
        addAddressSearchScreen(
            currentBackStackEntry = {
                navController.currentBackStackEntry
            },
            onBackClicked = navController::popBackStack
        )
        addCredentialsChangeScreen(
            onBackClicked = navController::popBackStack,
            onNavigateToInfoAlert = {
                InfoBottomSheet.navigate(
                    rootNavController,
                    args = it
                )
            },
            navigateToLogInScreen = { Login.navigate(rootNavController) },
            navigateToForgottenPassword = { ForgottenPasswordDestination.navigate(rootNavController) }
        )
        accountDeleteScreen(navController::popBackStack)
        // Bag products open MiniPdp on the root controller here, whereas order history opens it on
        // navController.
        favoriteBrandScreen(
            onBackClicked = navController::popBackStack,
            onProductSelected = { product, extras ->
                ProductsDestinations.Pdp.navigateTo(
                    navController,
                    product,
                    extras
                )
            },
            onViewMoreFragrancesClicked = { SearchDestination.navigate(rootNavController) },
            onBagProductSelected = { ProductsDestinations.MiniPdp.navigateTo(rootNavController, it) }
        )
        addMarketingPreferencesDestination(
            onBackClicked = navController::popBackStack,
            onNavigateToInfoAlert = {
                InfoBottomSheet.navigate(
                    rootNavController,
                    args = it
                )
            })
    }
}

/**
 * The account tab's screens on the root graph (createRootGraph): the VIP rewards and their tier
 * details, opened from home and the card tab over the whole app.
 */
internal fun NavGraphBuilder.accountRootScreens(navController: NavController) {
    addVipRewardsScreen(
        vipRewardsDestination = MyVipRewardsDestination,
        onBackPressed = { navController.popBackStack() },
        onTierSelected = { tierUid ->
            with(RootDestinations.VipRewardsDetail) {
                // The with() block brings the destination's NavController.navigateTo extension
                // into scope.
                navController.navigateTo(tierUid)
            }
        }
    )

    registerHomeVipRewardsDetail(
        onBackPressed = { navController.popBackStack() }
    )
}
