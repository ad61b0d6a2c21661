/*
 * Builds the cart tab's navigation: a nested graph under CartDestination that starts at the cart
 * summary, and a second set of cart screens registered on a root graph by cartRootScreens. The tab
 * graph takes two controllers: navController moves within the tab's own stack, and
 * rootNavController opens screens and sheets over the whole app, such as the mini PDP, welcome,
 * gift wrap, engraving, support, the named-day sheet, info sheets and the referral share sheet.
 * Screens receive callbacks rather than a controller, so every routing decision lives here. The
 * checkout runs from cart to delivery, then forms, address selection or collection point
 * selection, then payment, then order confirmation, guest registration or referral share.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.common.entities.address.AddressType
import com.pelnevan.customer.common.ui.composables.InfoBottomSheet
import com.pelnevan.customer.common.ui.forms.AddressSearchDestination
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestinations
import com.pelnevan.customer.reception.ui.SupportDestination
import com.pelnevan.customer.ui.tab.cart.cart.ui.cartScreen
import com.pelnevan.customer.ui.tab.cart.delivery.address.ui.addressSelectionScreen
import com.pelnevan.customer.ui.tab.cart.delivery.cartDeliveryScreen
import com.pelnevan.customer.ui.tab.cart.delivery.collectionPointDetailsScreen
import com.pelnevan.customer.ui.tab.cart.delivery.collectionPointEntriesRemovalScreen
import com.pelnevan.customer.ui.tab.cart.delivery.collectionPointFinderScreen
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormUseCase
import com.pelnevan.customer.ui.tab.cart.form.checkoutFormScreen
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.cartEGiftCardScreen
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.cartOderConfirmationScreen
import com.pelnevan.customer.ui.tab.cart.payment.klarna.ui.cartPaymentKlarnaScreen
import com.pelnevan.customer.ui.tab.cart.payment.selection.ui.cartPaymentScreen
import com.pelnevan.customer.ui.tab.cart.payment.web.ui.cartPaymentWebViewScreen
import com.pelnevan.customer.common.utils.hideBottomSheet
import com.pelnevan.customer.ui.tab.cart.delivery.day.ui.namedDayDeliverySheet
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.referralCodeScreen
import com.pelnevan.customer.ui.tab.cart.referral.share.ui.referralShareBottomSheet

/**
 * Both controllers must already be built when this runs, because every lambda below captures them
 * and uses them later, when the user taps.
 */
fun NavGraphBuilder.cartGraph(
    navController: NavController,
    rootNavController: NavController,
) {
    // Navigating to CartDestination's route lands on the cart summary, because it is the start
    // destination of this nested graph.
    navigation(
        startDestination = CartSummaryDestination.routeDefinition(),
        route = CartDestination.routeDefinition(),
    ) {

        // Gift wrap and engraving callbacks do nothing when the entry has no entryNumber, since
        // the navigation sits inside entryNumber?.let. The PDP is pushed on the tab's own stack,
        // while the mini PDP, welcome, gift wrap, engraving, support and friend code open on the
        // root controller.
        cartScreen(
            navigateToPDP = { productCode, extras ->
                with(ProductsDestinations.Pdp) {
                    // The tapped item's index and list id come from the extras and are passed on
                    // to the PDP destination.
                    navController.navigate(false, productCode, index = extras.index, sourceItemListId = extras.listId)
                }
            },
            navigateToMiniPDP = { code ->
                with(ProductsDestinations.MiniPdp) { rootNavController.navigateTo(code) }
            },
            navigateToWelcome = { proceedAsGuest ->
                ReceptionDestinations.Root.navigate(rootNavController, proceedAsGuest)
            },
            navigateToGiftWrap = { entry, giftWrap ->
                entry.entryNumber?.let { entryNumber ->
                    with(ProductsDestinations.GiftWrap) { rootNavController.navigateToEntry(entryNumber, giftWrap?.code, giftWrap?.name) }
                }
            },
            navigateToEngraving = { entry, engraving ->
                entry.entryNumber?.let { entryNumber ->
                    with(ProductsDestinations.Engraving) { rootNavController.navigateToEntry(entryNumber, engraving?.entryNumber) }
                }
            },
            navigateToDelivery = { navController.navigate(DeliveryDestination.route) },
            navigateToSupport = { with(SupportDestination) { rootNavController.navigate() } },
            navigateToRewards = { with(MyVipRewardsDestination) { navController.navigateTo() } },
            navigateToFriendCode = { with(FriendCodeDestination) { rootNavController.navigate() } },
        )

        // The contact and address forms the delivery screen asks for open as checkout forms; the
        // named-day sheet opens over the whole app.
        cartDeliveryScreen(
            backNavigation = { navController.navigateUp() },
            onNavigateToNamedDayDelivery = { deliveryMode ->
                CartDestinations.NamedDayDeliverySheet.navigateToNamedDayDeliverySheet(
                    rootNavController,
                    deliveryMode.code,
                )
            },
            onNavigateToContactDetailsForm = { form ->
                CartDestinations.CheckoutForm.navigateToCheckoutForm(navController, form.formName)
            },
            onNavigateToDeliveryAddressForm = { form ->
                CartDestinations.CheckoutForm.navigateToCheckoutForm(navController, form.formName)
            },
            onNavigateToDeliveryAddressSelection = {
                CartDestinations.AddressSelection.navigateToAddressSelection(
                    navController,
                    AddressType.Delivery,
                )
            },
            onNavigateToCollectionPointSelection = {
                CartDestinations.CollectionPointSelection.navigateToCollectionPointSelection(
                    navController,
                )
            },
            onNavigateToPayment = {
                CartDestinations.Payment.navigateToPayment(navController)
            },
        )

        // This one form screen serves several flows: delivery contact and address forms, a new
        // address from address selection, the guest billing address, and guest registration after
        // an order. The flow is chosen only by the form name in the route.
        checkoutFormScreen(
            backNavigation = { navController.navigateUp() },
            onFormDataSubmitted = { formName ->
                when (formName) {
                    // The check is a plain match on the form name string, so any other form,
                    // including a new billing or delivery address, just goes back one step.
                    CheckoutFormUseCase.Form.GuestRegistration.formName -> {
                        // Guest registration ends the checkout: the root stack is reset to a fresh
                        // MainDestination instead of returning to the order confirmation.
                        rootNavController.navigate(MainDestination.route) {
                            // popUpTo takes everything above the existing Main entry off the stack
                            // first, so Back can't lead back into the finished cart flow.
                            popUpTo(MainDestination.route) {
                                // With inclusive set, the old Main entry is popped too, so only
                                // the newly created one remains rather than two copies. For
                                // example, Main then Cart then Confirmation becomes just Main.
                                inclusive = true
                            }
                        }
                    }

                    else -> navController.navigateUp()
                }
            },
            onShowInfo = { message ->
                with(InfoBottomSheet) { rootNavController.navigateToInfo(message) }
            },
            onNavigateToAddressSearch = {
                AddressSearchDestination.navigate(navController)
            },
        )

        // Shared by the delivery screen with AddressType.Delivery and the payment screen with
        // AddressType.Billing. Adding a new address opens the checkout form with the form name the
        // screen supplies.
        addressSelectionScreen(
            backNavigation = { navController.navigateUp() },
            onNavigateToNewAddress = { form ->
                CartDestinations.CheckoutForm.navigateToCheckoutForm(
                    navController,
                    form.formName,
                )
            },
        )

        // The collection point screens sit in their own subgraph, so a single popBackStack on its
        // route with inclusive removes the finder, details and removal screens together.
        navigation(
            startDestination = CartDestinations.CollectionPointSelection.CollectionPointFinder.routeDefinition(),
            route = CartDestinations.CollectionPointSelection.routeDefinition(),
        ) {

            // The finder is the subgraph's start destination. Picking a store pushes its details,
            // keyed by store name.
            collectionPointFinderScreen(
                backNavigation = { navController.navigateUp() },
                onNavigateToStoreDetails = { storeName ->
                    CartDestinations.CollectionPointSelection.CollectionPointDetails.navigateToCollectionPointDetails(
                        navController,
                        storeName,
                    )
                },
            )

            // On back, "refresh" is set to false in the previous entry's savedStateHandle before
            // navigateUp. The order matters: after navigateUp, previousBackStackEntry would point
            // at a different entry. Confirming a store pops the whole subgraph, returning to
            // whatever opened it, which in this graph is the delivery screen.
            collectionPointDetailsScreen(
                backNavigation = {
                    // Tell the previous screen not to refresh when returning to it
                    navController.previousBackStackEntry?.savedStateHandle
                        ?.set("refresh", false)
                    navController.navigateUp()
                },
                onNavigateToEntryRemoval = { storeName ->
                    CartDestinations.CollectionPointSelection.CollectionPointEntriesRemoval.navigateToCollectionPointEntriesRemoval(
                        navController,
                        storeName,
                    )
                },
                didSelectCollectionPoint = {
                    navController.popBackStack(
                        CartDestinations.CollectionPointSelection.route,
                        inclusive = true,
                    )
                },
            )

            // Removing entries that a store can't supply ends the same way as a direct pick: the
            // whole collection point subgraph is popped.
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

        // The web view callback gets the url and provider in that order, but passes provider first
        // and then url to navigateToPaymentWebView, along with false. The guest billing form
        // always uses the fixed GuestBillingAddress form name. Any callback argument for gift
        // cards is passed through unchanged.
        cartPaymentScreen(
            backNavigation = { navController.navigateUp() },
            onNavigateToGiftCards = {
                CartDestinations.CartEGiftCards.navigateToGiftCards(navController, it)
            },
            onNavigateToBillingAddressSelection = {
                CartDestinations.AddressSelection.navigateToAddressSelection(
                    navController,
                    AddressType.Billing,
                )
            },
            onNavigateToBillingAddressForm = {
                CartDestinations.CheckoutForm.navigateToCheckoutForm(
                    navController,
                    CheckoutFormUseCase.Form.GuestBillingAddress.formName,
                )
            },
            onNavigateToPaymentWebView = { url, provider ->
                CartDestinations.PaymentWebView.navigateToPaymentWebView(
                    navController,
                    provider,
                    url,
                    false,
                )
            },
            onNavigateToKlarna = {
                with(PaymentKlarnaDestination) { navController.navigate() }
            },
            onNavigateToOrderDetails = { orderCode ->
                CartDestinations.OrderConfirmation.navigateToOrderConfirmation(
                    navController,
                    orderCode,
                )
            },
        )

        // Klarna and the web view only need a way back here. Their results reach the payment flow
        // through their own screens.
        cartPaymentKlarnaScreen(
            backNavigation = { navController.navigateUp() },
        )

        cartPaymentWebViewScreen(
            backNavigation = { navController.navigateUp() },
        )

        // The e-gift card screen gets whatever argument the payment screen handed to
        // onNavigateToGiftCards.
        cartEGiftCardScreen(backNavigation = { navController.navigateUp() })

        // Inside the tab, guest registration opens the checkout form, whose submit handler above
        // resets the root stack to Main. The referral share sheet opens on rootNavController with
        // the four fields copied from the share data.
        cartOderConfirmationScreen(
            backNavigation = { navController.navigateUp() },
            onNavigateToGuestRegistration = {
                CartDestinations.CheckoutForm.navigateToCheckoutForm(
                    navController,
                    CheckoutFormUseCase.Form.GuestRegistration.formName,
                )
            },
            referralShare = { referralShare ->
                CartDestinations.ReferralShare.navigateToReferralShare(
                    rootNavController,
                    referralShare.shareLink,
                    referralShare.firstName,
                    referralShare.lastName,
                    referralShare.termsLink,
                )
            },
        )
    }
}

/**
 * The cart tab's screens on the root graph (createRootGraph): the named-day sheet, the payment web
 * view, the order confirmation, the friend code and the referral share sheet.
 */
internal fun NavGraphBuilder.cartRootScreens(navController: NavController) {
    // This sheet closes with hideBottomSheet, while the referral share sheet below closes with
    // popBackStack.
    namedDayDeliverySheet(
        onClose = { navController.hideBottomSheet() }
    )

    // These root-level copies go back with popBackStack, whereas their counterparts inside the tab
    // graph use navigateUp.
    cartPaymentWebViewScreen(
        backNavigation = { navController.popBackStack() }
    )

    // Unlike the tab version, this one passes GuestRegistration.serialize() as the form name and
    // uses the root controller for both the form and the referral share.
    cartOderConfirmationScreen(
        backNavigation = { navController.popBackStack() },
        onNavigateToGuestRegistration = {
            CartDestinations.CheckoutForm.navigateToCheckoutForm(
                controller = navController,
                formName = CheckoutFormUseCase.Form.GuestRegistration.serialize()
            )
        },
        referralShare = { data ->
            CartDestinations.ReferralShare.navigateToReferralShare(
                controller = navController,
                shareLink = data.shareLink,
                firstname = data.firstName,
                lastname = data.lastName,
                termsLink = data.termsLink,
            )
        }
    )

    // The referral code screen has only a back action. It pops the root stack.
    referralCodeScreen(
        backNavigation = { navController.popBackStack() }
    )

    // Closing the referral share sheet pops it off the root stack, returning to the screen that
    // opened it.
    referralShareBottomSheet(
        onClose = { navController.popBackStack() }
    )
}
