/*
 * Builds the cart payment step: a navigation entry that wires a view model to a stateless screen,
 * plus the row composables used to list payment options. Inside the entry, the view model's state
 * flow is collected and drawn by CartPaymentScreen, and user actions go back as CartPaymentEvent
 * dispatches. One-shot BrandUIState events from the view model's event flow are turned into
 * navigation callbacks. Each asynchronous operation in the state is shown through its own AsyncUI,
 * and every error there is dismissed through the same DismissError event. PaymentMethod and
 * SavedCreditCard both render through BasePaymentMethod and differ only in which key they match
 * for selection.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.theme.withHalfAlpha
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.payment.resourceForCardCode
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.composables.CartUserDetails
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod as CheckoutPaymentMethod
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentEvent
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.BrandUIState
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentUIState
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentViewModel
import com.pelnevan.customer.ui.tab.cart.payment.selection.ui.components.CartPaymentInfoList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless screen: everything it shows comes from uiState, and every user action leaves through a
 * callback, so it can be previewed or tested without the view model.
 */
@Composable
fun CartPaymentScreen(
    uiState: CartPaymentUIState,
    backNavigation: () -> Unit,
    onNavigateToGiftCards: (String?) -> Unit,
    onPaymentMethodSelected: (PaymentMode) -> Unit,
    onSavedCreditCardSelected: (String) -> Unit,
    onBillingAddressSameAsDeliveryAddressChecked: (Boolean) -> Unit,
    onNavigateToBillingAddressSelection: () -> Unit,
    onNavigateToBillingAddressForm: () -> Unit,
    onPay: () -> Unit,
    onErrorDismiss: () -> Unit
) {
    // Only horizontal window insets are passed to the scaffold here.
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Horizontal,
        topBar = {
            DefaultAppBar(
                title = stringResource(ResourceIds.cart_payment_title),
                navigationIcon = {
                    BackNavigationIconButton(action = backNavigation)
                },
                actions = {},
            )
        }
    ) {
        // The cart content is built from uiState.data, which reaches the lambda as cartData; any
        // error it reports is dismissed through onErrorDismiss.
        AsyncUI(
            data = uiState.data,
            onDismissRequest = onErrorDismiss
        ) { cartData ->
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Here `it` is the scaffold's content padding, not the cart data, because the
                // inner AsyncUI lambda names its own parameter cartData.
                Column(
                    modifier = Modifier
                        .padding(it),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    CartPaymentInfoList(
                        it = cartData,
                        onNavigateToGiftCards = onNavigateToGiftCards,
                        onSavedCreditCardSelected = onSavedCreditCardSelected,
                        onPaymentMethodSelected = onPaymentMethodSelected,
                        onBillingAddressSameAsDeliveryAddressChecked = onBillingAddressSameAsDeliveryAddressChecked,
                        onNavigateToBillingAddressSelection = onNavigateToBillingAddressSelection,
                        onNavigateToBillingAddressForm = onNavigateToBillingAddressForm
                    )

                    // The label takes the formatted amount and the entry count, and null values
                    // become empty strings. For example, with no amountToPay and three entries the
                    // arguments are "" and "3". The button is clickable only while cartData.canPay
                    // is true.
                    LargeCtaButton(
                        text = stringResource(
                            ResourceIds.cart_payment_pay_button,
                            cartData.cart.amountToPay?.formattedValue.orEmpty(),
                            cartData.cart.entries?.size?.toString().orEmpty()
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        enabled = cartData.canPay,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        ),
                        onClick = onPay
                    )
                }

                // These four AsyncUI calls have no content and track the payment mode selection,
                // cart reset, order and address selection operations. They come after the Column
                // in the Box, so anything they draw is stacked above the payment list. All of them
                // share the same error dismissal.
                AsyncUI(
                    data = uiState.paymentModeSelection,
                    onDismissRequest = onErrorDismiss,
                )

                AsyncUI(
                    data = uiState.cartReset,
                    onDismissRequest = onErrorDismiss,
                )

                AsyncUI(
                    data = uiState.order,
                    onDismissRequest = onErrorDismiss,
                )

                AsyncUI(
                    data = uiState.addressSelection,
                    onDismissRequest = onErrorDismiss,
                )
            }
        }
    }
}

/**
 * Shared row for a selectable payment option. It emits two siblings, the row and a divider, so
 * their arrangement depends on the caller's layout.
 */
@Composable
private fun BasePaymentMethod(
    title: String,
    subtitle: String?,
    icon: Painter,
    selected: Boolean,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the whole 64dp row, including its padded edges, responds
    // to taps.
    Row(
        modifier = Modifier
            .height(64.dp)
            .clickable(onClick = onClick)
            .padding(start = 16.dp, end = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted text column takes the leftover width, which pushes the icon and radio
        // button to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontWeight = FontWeight.Medium)
            // A null subtitle leaves only the title line.
            subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.withHalfAlpha(),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(28.dp)
        )
        // The radio button uses the same onClick as the row, so tapping either one has the same
        // effect.
        RadioButton(
            selected = selected,
            onClick = onClick
        )
    }
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
}

/**
 * Shows an applied gift card as a user details entry. A missing card number shows as an empty
 * title, but the click still passes the nullable number, so the gift card screen can receive null.
 */
@Composable
fun GiftCardTransactionItem(
    giftCardTransaction: GiftCardTransaction,
    onNavigateToGiftCards: (String?) -> Unit
) {
    CartUserDetails(
        UserDetails(
            title = giftCardTransaction.giftCard?.cardNumber.orEmpty(),
            subtitle = stringResource(
                ResourceIds.gift_card_applied_amount,
                giftCardTransaction.appliedAmount?.formattedValue.orEmpty()
            )
        ),
        onClick = { onNavigateToGiftCards(giftCardTransaction.giftCard?.cardNumber) }
    )
}

/**
 * The null check matters: without it, a null selectedCardId and a null paymentMode.code would
 * compare equal and mark the row selected. Selection is matched on the mode's code, and a click
 * passes the whole PaymentMode.
 */
@Composable
fun PaymentMethod(
    paymentMode: PaymentMode,
    selectedCardId: String?,
    onSelected: (PaymentMode) -> Unit
) {
    BasePaymentMethod(
        title = paymentMode.name.orEmpty(),
        subtitle = null,
        icon = painterResource(resourceForCardCode(paymentMode.code)),
        selected = selectedCardId != null && selectedCardId == paymentMode.code,
        onClick = { onSelected(paymentMode) }
    )
}

/**
 * Saved cards are matched on their id rather than a code. A missing expiry month or year becomes
 * an empty string in the subtitle, and a card with a null id ignores clicks because let skips the
 * callback.
 */
@Composable
fun SavedCreditCard(
    savedCreditCard: PaymentsDetailsResponse.Payment,
    selectedCardId: String?,
    onSelected: (String) -> Unit,
) {
    BasePaymentMethod(
        title = savedCreditCard.cardNumber,
        subtitle = stringResource(
            ResourceIds.saved_card_expiry,
            savedCreditCard.expiryMonth.orEmpty(),
            savedCreditCard.expiryYear.orEmpty()
        ),
        icon = painterResource(resourceForCardCode(savedCreditCard.cardType?.code)),
        selected = selectedCardId != null && selectedCardId == savedCreditCard.id,
        onClick = { savedCreditCard.id?.let(onSelected) }
    )
}

/**
 * Registers the payment destination. Navigation stays with the caller through the callbacks, while
 * payment logic stays in the view model.
 */
fun NavGraphBuilder.cartPaymentScreen(
    backNavigation: () -> Unit,
    onNavigateToGiftCards: (String?) -> Unit,
    onNavigateToBillingAddressSelection: () -> Unit,
    onNavigateToBillingAddressForm: () -> Unit,
    onNavigateToPaymentWebView: (redirectUrl: String, provider: CheckoutPaymentMethod) -> Unit,
    onNavigateToKlarna: () -> Unit,
    onNavigateToOrderDetails: (String) -> Unit,
) {
    composable(
        route = CartDestinations.Payment.routeDefinition(),
        arguments = CartDestinations.Payment.arguments
    ) {
        // Resolved through Koin, so the instance comes from the current view model store owner
        // instead of being created on each recomposition.
        val viewModel = koinViewModel<CartPaymentViewModel>()
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
        // resumes when it returns.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // Routes one-shot payment events to the matching navigation callback
        LaunchedEffect(viewModel) {
            // Events are filtered through unwrapEvent under the handler id "payment". collect()
            // keeps this effect running until the entry leaves composition or the viewModel key
            // changes.
            viewModel.eventFlow.unwrapEvent(handlerId = "payment").onEach {
                // A completed purchase with a null order code still navigates, passing an empty
                // string as the code.
                when (it) {
                    BrandUIState.PaymentPending -> onNavigateToKlarna()
                    is BrandUIState.ExternalPayment -> it.run { onNavigateToPaymentWebView(url, provider) }
                    is BrandUIState.PurchaseCompleted -> onNavigateToOrderDetails(it.order.code.orEmpty())
                }
            }.collect()
        }
        // Every selection, pay and dismiss action becomes a CartPaymentEvent dispatched to the
        // view model. The back wrapper is remembered with backNavigation as its key, so a new
        // lambda is created only when that callback changes.
        CartPaymentScreen(
            uiState = uiState,
            backNavigation = remember(backNavigation) { { backNavigation() } },
            onNavigateToGiftCards = onNavigateToGiftCards,
            onPaymentMethodSelected = { paymentMode -> viewModel.dispatch(CartPaymentEvent.SelectPaymentMode(paymentMode)) },
            onSavedCreditCardSelected = { creditCardId -> viewModel.dispatch(CartPaymentEvent.SelectSavedCreditCard(creditCardId)) },
            onBillingAddressSameAsDeliveryAddressChecked = { checked -> viewModel.dispatch(CartPaymentEvent.SetBillingAddressSameAsDeliveryAddress(checked)) },
            onNavigateToBillingAddressSelection = onNavigateToBillingAddressSelection,
            onNavigateToBillingAddressForm = onNavigateToBillingAddressForm,
            onPay = { viewModel.dispatch(CartPaymentEvent.Submit) },
            onErrorDismiss = { viewModel.dispatch(CartPaymentEvent.DismissError) },
        )
        // System back goes through the same backNavigation as the app bar button, so both exits
        // behave the same way.
        BackHandler(onBack = remember(backNavigation) { { backNavigation() } })
    }
}
