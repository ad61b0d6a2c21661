package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.common.entities.address.AddressType
import com.pelnevan.customer.common.ui.composables.InfoBottomSheet
import com.pelnevan.customer.common.ui.forms.AddressSearchDestination
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.SupportDestination
import com.pelnevan.customer.ui.tab.cart.cart.ui.addCartDestination
import com.pelnevan.customer.ui.tab.cart.delivery.addCollectionPointEntriesRemovalScreen
import com.pelnevan.customer.ui.tab.cart.delivery.addCollectionPointFinderScreen
import com.pelnevan.customer.ui.tab.cart.delivery.address.ui.addressSelectionScreen
import com.pelnevan.customer.ui.tab.cart.delivery.cartDeliveryDestination
import com.pelnevan.customer.ui.tab.cart.delivery.collectionPointDetailsScreen
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormUseCase
import com.pelnevan.customer.ui.tab.cart.form.checkoutFormScreen
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.cartEGiftCardScreen
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.registerOrderConfirmationScreen
import com.pelnevan.customer.ui.tab.cart.payment.klarna.ui.cartPaymentKlarnaScreen
import com.pelnevan.customer.ui.tab.cart.payment.selection.ui.cartPaymentScreen
import com.pelnevan.customer.ui.tab.cart.payment.web.ui.addCartPaymentWebViewScreen
import com.pelnevan.customer.common.utils.hideBottomSheet
import com.pelnevan.customer.ui.tab.cart.delivery.day.ui.addNamedDayDeliverySheet
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.addReferralCodeDestination
import com.pelnevan.customer.ui.tab.cart.referral.share.ui.referralShareBottomSheet

/**
 * Builds the cart tab graph. Screens inside this graph move with navController, while sheets, mini
 * PDP, gift wrap, engraving, reception, support, friend code and referral share go through
 * rootNavController, so they open over the whole app rather than inside the cart tab.
 */
fun NavGraphBuilder.cartGraph(
    navController: NavController,
    rootNavController: NavController,
) {
    // Navigating to CartDestination opens CartSummaryDestination first, because the summary is
    // this graph's start destination.
    navigation(
        startDestination = routeDefinition(CartSummaryDestination),
        route = routeDefinition(CartDestination),
    ) {

        addCartDestination(
            onNavigationToPdp = { product, extras ->
                ProductsDestinations.Pdp.navigateTo(navController, product, extras)
            },
            onNavigateToMiniPdp = { code ->
                ProductsDestinations.MiniPdp.navigateTo(rootNavController, code)
            },
            onNavigateToReception = { type ->
                ReceptionDestination.navigateTo(rootNavController, type)
            },
            onNavigateToGiftBox = { miniCartProduct, customGiftBox ->
                miniCartProduct.entryNumber?.let { entryNumber ->
                    ProductsDestinations.GiftWrap.navigateToEntry(
                        rootNavController,
                        entryNumber.toInt(),
                        customGiftBox?.extraGiftBoxTypes,
                        customGiftBox?.formattedExtraGiftBoxPrice,
                    )
                }
            },
            onNavigateToEngraving = { miniCartProduct, customEngraving ->
                miniCartProduct.entryNumber?.let { entryNumber ->
                    ProductsDestinations.Engraving.navigateToEntry(
                        rootNavController,
                        entryNumber.toInt(),
                        customEngraving?.productCustomInformation,
                    )
                }
            },
            onNavigationToShipping = { DeliveryDestination.navigateTo(navController) },
            onNavigationToAssistant = { SupportDestination.navigateTo(rootNavController) },
            onNavigateToMyVipRewards = { MyVipRewardsDestination.navigateTo(navController) },
            onNavigateToFriendCode = { FriendCodeDestination.navigateTo(rootNavController) },
        )

        // Named-day delivery and continuing to checkout both open the checkout form named by the
        // given form, so only the form passed in decides which fields are shown.
        cartDeliveryDestination(
            onBackNavigation = { navController.navigateUp() },
            onShippingTypeInformationNavigation = { shippingType ->
                CartDestinations.NamedDayDeliverySheet.navigateToNamedDayDeliverySheet(
                    rootNavController,
                    shippingType.code,
                )
            },
            onNamedDayDeliveryNavigation = { form ->
                CartDestinations.CheckoutForm.navigateToCheckoutForm(
                    navController,
                    form.formName,
                )
            },
            onContinueToCheckoutNavigation = { form ->
                CartDestinations.CheckoutForm.navigateToCheckoutForm(
                    navController,
                    form.formName,
                )
            },
            onAddressSelectionNavigation = { addressType ->
                CartDestinations.AddressSelection.navigateToAddressSelection(
                    navController,
                    addressType,
                )
            },
            onCollectionPointSelectionNavigation = {
                CartDestinations.CollectionPointSelection.navigateToCollectionPointSelection(
                    navController,
                )
            },
            onNavigateToPayment = {
                CartDestinations.Payment.navigateToPayment(navController)
            },
        )

        checkoutFormScreen(
            onNavigationUp = { navController.navigateUp() },
            onFormCompleted = { formName ->
                when (formName) {
                    // Finishing guest registration leaves checkout entirely. Popping inclusively
                    // up to MainDestination clears the existing main entry and everything above
                    // it, so Back cannot return into the finished order. Every other form only
                    // goes back one screen.
                    CheckoutFormUseCase.Form.GuestRegistration.formName -> {
                        rootNavController.navigate(MainDestination.route) {
                            popUpTo(MainDestination.route) {
                                inclusive = true
                            }
                        }
                    }

                    else -> navController.navigateUp()
                }
            },
            onNavigateToInfoBottomSheet = { infoUiItems ->
                InfoBottomSheet.navigate(rootNavController, infoUiItems)
            },
            onNavigateToSearchAddress = {
                AddressSearchDestination.navigate(navController)
            },
        )

        addressSelectionScreen(
            onNavigationUp = { navController.navigateUp() },
            onAddAddress = { form ->
                CartDestinations.CheckoutForm.navigateToCheckoutForm(
                    navController,
                    form.formName,
                )
            },
        )

        // Finder, details and entries removal share this nested graph. Popping its route
        // inclusively therefore removes all three in one step and returns to the screen that
        // opened collection point selection.
        navigation(
            startDestination = routeDefinition(CartDestinations.CollectionPointSelection.CollectionPointFinder),
            route = routeDefinition(CartDestinations.CollectionPointSelection),
        ) {

            addCollectionPointFinderScreen(
                onNavigationUp = { navController.navigateUp() },
                onCollectionPointSelected = { storeCode ->
                    CartDestinations.CollectionPointSelection.CollectionPointDetails.navigateToCollectionPointDetails(
                        navController,
                        storeCode,
                    )
                },
            )

            // The flag must be written before navigateUp, because after the pop the previous entry
            // is no longer the screen being returned to.
            collectionPointDetailsScreen(
                onNavigationUp = {
                    // Tell the previous screen not to refresh when returning to it
                    navController.previousBackStackEntry?.savedStateHandle
                        ?.set("refresh", false)
                    navController.navigateUp()
                },
                onNavigateToEntriesRemoval = { cartEntry ->
                    CartDestinations.CollectionPointSelection.CollectionPointEntriesRemoval.navigateToCollectionPointEntriesRemoval(
                        navController,
                        cartEntry,
                    )
                },
                onOnEntriesRemovalSuccess = {
                    navController.popBackStack(
                        CartDestinations.CollectionPointSelection.route,
                        inclusive = true,
                    )
                },
            )

            addCollectionPointEntriesRemovalScreen(
                onNavigationUp = { navController.navigateUp() },
                onEntriesRemovalSuccess = {
                    navController.popBackStack(
                        CartDestinations.CollectionPointSelection.route,
                        inclusive = true,
                    )
                },
            )
        }

        // Billing address selection reuses the delivery address selection screen, with
        // AddressType.Billing as the only difference.
        cartPaymentScreen(
            onNavigationUp = { navController.navigateUp() },
            onGiftCardSelectionNavigation = {
                CartDestinations.CartEGiftCards.navigateToGiftCards(navController, it)
            },
            onBillingAddressSelectionNavigation = {
                CartDestinations.AddressSelection.navigateToAddressSelection(
                    navController,
                    AddressType.Billing,
                )
            },
            onAddGuestBillingAddressNavigation = {
                CartDestinations.CheckoutForm.navigateToCheckoutForm(
                    navController,
                    CheckoutFormUseCase.Form.GuestBillingAddress.formName,
                )
            },
            onProcessExternalPaymentNavigation = { url, provider ->
                CartDestinations.PaymentWebView.navigateToPaymentWebView(
                    navController,
                    provider,
                    url,
                    false,
                )
            },
            onProcessPayWithKlarnaNavigation = {
                PaymentKlarnaDestination.navigateTo(navController)
            },
            onOrderConfirmationNavigation = { order ->
                CartDestinations.OrderConfirmation.navigateToOrderConfirmation(
                    navController,
                    order.code,
                )
            },
        )

        cartPaymentKlarnaScreen(
            onNavigationUp = { navController.navigateUp() },
        )

        addCartPaymentWebViewScreen(
            onNavigationUp = { navController.navigateUp() },
        )

        cartEGiftCardScreen(onNavigationUp = { navController.navigateUp() })

        // Adding a customer address from the order confirmation opens the guest registration form.
        // Completing that form resets the app to MainDestination, as handled in
        // checkoutFormScreen.
        registerOrderConfirmationScreen(
            onNavigationUp = { navController.navigateUp() },
            onAddCustomerAddressNavigation = {
                CartDestinations.CheckoutForm.navigateToCheckoutForm(
                    navController,
                    CheckoutFormUseCase.Form.GuestRegistration.formName,
                )
            },
            onNavigateToReferralShare = { referralShare ->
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
    addNamedDayDeliverySheet(
        onBottomSheetDismissRequested = { hideBottomSheet(navController) }
    )

    addCartPaymentWebViewScreen(
        onBackPressed = { navController.popBackStack() }
    )

    registerOrderConfirmationScreen(
        onBackPressed = { navController.popBackStack() },
        onCreateAccountRequested = {
            CartDestinations.CheckoutForm.navigateToCheckoutForm(
                controller = navController,
                useCase = CheckoutFormUseCase.Form.GuestRegistration.serialize()
            )
        },
        onReferFriendRequested = { data ->
            CartDestinations.ReferralShare.navigateToReferralShare(
                controller = navController,
                shareLink = data.shareLink,
                firstName = data.firstName,
                lastName = data.lastName,
                termsLink = data.termsLink,
            )
        }
    )

    addReferralCodeDestination(
        onBackPressed = { navController.popBackStack() }
    )

    // A sent message closes the share sheet by popping it off the back stack.
    referralShareBottomSheet(
        onSendMessageSuccess = { navController.popBackStack() }
    )
}
