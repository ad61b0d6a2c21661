/*
 * Shows the confirmation page for a just-placed cart order and registers it as a navigation
 * destination. The navigation extension builds a view model from the `order_id` route argument and
 * collects its state with lifecycle awareness. It also listens to the view model's event stream
 * and passes only referral-share events on to the caller. The screen draws the loaded order as a
 * scrolling list with a fixed button below it, and it can overlay a referral pop-up. Taps on the
 * pop-up go back to the view model as dispatched actions, while every back or exit path calls the
 * caller's `backNavigation` directly.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.entities.referral.ReferralShare
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.order.CartSummaryForOrder
import com.pelnevan.customer.common.ui.composables.section.SectionExpandableHeader
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.utils.isEgiftCardOrder
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.composables.OrderDetailsTab
import com.pelnevan.customer.ui.tab.cart.composables.OrderDetailsTabs
import com.pelnevan.customer.ui.tab.cart.composables.CartEmptyDetailPlaceholder
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.data.CartOrderConfirmationData
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.data.CartOrderConfirmationUIState
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.data.CartOrderConfirmationViewModel
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.data.ConfirmationAction
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.data.ReferralAction
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components.OrderConfirmationDelivery
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components.OrderConfirmationEmail
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components.OrderConfirmationEntries
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components.OrderConfirmationNumber
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components.OrderConfirmationPayment
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components.OrderConfirmationPrice
import com.pelnevan.customer.ui.tab.cart.referral.popup.ReferralPopUp
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateless: everything shown comes from `state`, and every user interaction is reported through
 * the lambdas, so the navigation entry owns the view model and decides what each action means.
 */
@Composable
fun CartOrderConfirmationScreen(
    state: CartOrderConfirmationUIState,
    backNavigation: () -> Unit,
    navigateToGuestRegistration: () -> Unit,
    referralShare: () -> Unit,
    onDismissReferralPopUp: () -> Unit,
) {
    // Insets are requested only for the top side, and the resulting padding is applied to the
    // content column further down.
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Top,
        topBar = {
            DefaultAppBar(
                title = stringResource(id = ResourceIds.orderConfirmationTitle),
                actions = {
                    BackNavigationIconButton(
                        action = backNavigation,
                    )
                },
            )
        },
    ) { paddingValues: PaddingValues ->

        AsyncUI(data = state.data, onDismissRequest = {}) { data: CartOrderConfirmationData ->

            val order = data.order

            // Holds the scrolling list and the call-to-action button in one vertical stack, inset
            // by the scaffold's padding.
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Weight 1f gives the list all the height left over after the button is measured,
                // so the button stays pinned at the bottom instead of scrolling out of view.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                ) {
                    item {
                        OrderConfirmationNumber(order = order)
                    }
                    // A fixed 24dp gap separates the order number from the price block.
                    item {
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                    item {
                        OrderConfirmationPrice(order = order)
                    }
                    item {
                        OrderConfirmationEmail(order = order)
                    }
                    // Guests get an extra collapsed section inviting them to register, and its
                    // button hands off to `navigateToGuestRegistration`; logged-in users never see
                    // this item.
                    if (!data.isLoggedIn) {
                        item {
                            SectionExpandableHeader(
                                title = stringResource(id = ResourceIds.guestRegistrationTitle),
                                expanded = false,
                                subMenu = {
                                    CartEmptyDetailPlaceholder(
                                        imageRes = DrawableIds.guestRegistrationIcon,
                                        titleRes = ResourceIds.guestRegistrationMessage,
                                        buttonTextRes = ResourceIds.guestRegistrationAction,
                                        onButtonClick = navigateToGuestRegistration,
                                    )
                                },
                            )
                        }
                    }
                    // Order details start collapsed, and the tabbed content is only built by
                    // `OrderDetails` inside the sub-menu.
                    item {
                        SectionExpandableHeader(
                            title = stringResource(id = ResourceIds.orderDetailsTitle),
                            expanded = false,
                            subMenu = {
                                OrderDetails(
                                    data = data,
                                )
                            },
                        )
                    }
                    // Header and cart summary share a single lazy item, so they always scroll
                    // together as one unit.
                    item {
                        SectionHeader(
                            title = stringResource(id = ResourceIds.orderSummaryTitle),
                        )
                        CartSummaryForOrder(order = order)
                    }
                }
                // This button exits through the same `backNavigation` as the toolbar icon, so
                // finishing here and pressing back end in the same place.
                LargeCtaButton(
                    text = stringResource(id = ResourceIds.orderConfirmationCta),
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    onClick = backNavigation,
                )
            }

            // The pop-up needs both the flag and a non-null share payload, so a set flag without a
            // payload shows nothing. The first name is read from `state.data` again and falls back
            // to an empty string when there is no delivery address or first name.
            AnimatedVisibility(
                visible = state.referralSharePopUp && state.referralShare != null,
                enter = scaleIn() + fadeIn(),
                exit = scaleOut() + fadeOut(),
                content = {
                    val firstName =
                        state.data.valueOrNull()?.order?.deliveryAddress?.firstName
                    ReferralPopUp(
                        name = firstName ?: "",
                        referralShare = state.referralShare,
                        onConfirm = referralShare,
                        onDismiss = onDismissReferralPopUp,
                    )
                },
            )
        }
    }
}

/**
 * Maps each tab chosen in `OrderDetailsTabs` to its content; any tab other than Items, Delivery
 * and Payment falls into the `else` branch and renders nothing.
 */
@Composable
private fun OrderDetails(data: CartOrderConfirmationData) {
    OrderDetailsTabs { tab ->
        when (tab) {
            OrderDetailsTab.Items -> {
                OrderConfirmationEntries(
                    entries = data.entries,
                )
            }

            // The delivery-promise text is hidden when the order's entries form an e-gift-card
            // order, and it can also be null when there is no additional delivery info.
            OrderDetailsTab.Delivery -> {
                OrderConfirmationDelivery(
                    deliveryMode = data.order.deliveryMode,
                    address = data.order.deliveryAddress,
                    description = data.order.additionalDeliveryInfo?.deliveryPromise,
                    isDescriptionHidden = data.order.entries.isEgiftCardOrder(),
                )
            }

            // Worked cases: with `amountToPay` at 0.0 the payment mode passed is null; with 12.5
            // it is the order's payment mode; if `amountToPay` itself is null, null != 0.0 holds,
            // so the payment mode is still shown.
            OrderDetailsTab.Payment -> {
                // No payment mode is shown when there was nothing to pay
                OrderConfirmationPayment(
                    paymentMode = if (data.order.amountToPay?.value != 0.0) data.order.paymentMode else null,
                    deliveryAddress = data.order.paymentAddress,
                )
            }

            else -> {}
        }
    }
}

/**
 * Registers the confirmation route. `referralShare` receives the `ReferralShare` payload carried
 * by the view model's `OpenReferralShare` event, not the tap on the pop-up.
 */
internal fun NavGraphBuilder.cartOderConfirmationScreen(
    backNavigation: () -> Unit,
    onNavigateToGuestRegistration: () -> Unit,
    referralShare: (ReferralShare) -> Unit,
) {
    composable(
        route = CartDestinations.OrderConfirmation.routeDefinition(),
        arguments =
        CartDestinations
            .OrderConfirmation
            .arguments,
    ) { navBackStackEntry ->
        val vm: CartOrderConfirmationViewModel = koinViewModel {
            // The `order_id` string argument is passed to the view model as its construction
            // parameter; it is null when the back stack entry has no arguments or no such key.
            parametersOf(
                navBackStackEntry.arguments?.getString("order_id"),
            )
        }
        // `collectAsStateWithLifecycle` stops collecting while the lifecycle is below STARTED, so
        // updates made while the screen is in the background arrive only when it is visible again.
        val state by vm.state.collectAsStateWithLifecycle()
        // Keyed on the view model instance, the collector is started once per instance and
        // cancelled when this entry leaves composition.
        LaunchedEffect(key1 = vm) {
            // Only `OpenReferralShare` events reach the caller's `referralShare`; every other
            // event from the stream is ignored by the empty `else` branch.
            vm.events
                .unwrapEvent(handlerId = "cart_order_confirmation")
                .onEach { event ->
                    when (event) {
                        is ReferralAction.OpenReferralShare -> {
                            referralShare(event.referralShare)
                        }

                        else -> {}
                    }
                }
                .collect()
        }
        // The pop-up's confirm and dismiss taps become dispatched view model actions rather than
        // direct navigation, so the state flag and event flow stay under the view model's control.
        CartOrderConfirmationScreen(
            state = state,
            backNavigation = backNavigation,
            navigateToGuestRegistration = onNavigateToGuestRegistration,
            referralShare = { vm.dispatch(ConfirmationAction.OpenReferralShare) },
            onDismissReferralPopUp = { vm.dispatch(ConfirmationAction.DismissReferralPopUp) },
        )
        // The system back gesture also goes through `backNavigation`, matching the toolbar icon
        // and the call-to-action button.
        BackHandler(onBack = backNavigation)
    }
}
