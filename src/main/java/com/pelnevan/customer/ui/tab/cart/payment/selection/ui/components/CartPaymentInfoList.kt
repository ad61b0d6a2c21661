/*
 * Builds the scrollable body of the cart payment-selection screen from one CartPaymentData value:
 * a gift-card section, saved cards and payment modes, the billing address block and an order
 * summary. Each row reads from that same value and reports user choices only through the callback
 * lambdas passed in, so selection state stays with the caller and changes come back as new data.
 * The whole list is a LazyColumn that must sit inside a Column, which is why the function is an
 * extension on ColumnScope.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.order.CartSummaryForCart
import com.pelnevan.customer.common.ui.composables.section.SectionExpandableHeader
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.utils.hasOnlyEgiftCards
import com.pelnevan.customer.ui.tab.cart.composables.CartEmptyDetailPlaceholder
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentData
import com.pelnevan.customer.ui.tab.cart.payment.selection.ui.GiftCardTransactionItem
import com.pelnevan.customer.ui.tab.cart.payment.selection.ui.PaymentMethod
import com.pelnevan.customer.ui.tab.cart.payment.selection.ui.SavedCreditCard

@Composable
fun ColumnScope.CartPaymentInfoList(
    it: CartPaymentData,

    onNavigateToGiftCards: (String?) -> Unit,

    onSavedCreditCardSelected: (String) -> Unit,
    onPaymentMethodSelected: (PaymentMode) -> Unit,

    onBillingAddressSameAsDeliveryAddressChecked: (Boolean) -> Unit,
    onNavigateToBillingAddressSelection: () -> Unit,
    onNavigateToBillingAddressForm: () -> Unit,
) {
    // weight(1f) is only available through the ColumnScope receiver and gives the list the height
    // left over after the parent Column's other children, so it scrolls within that space.
    LazyColumn(Modifier.weight(1f)) {

        // When hasOnlyEgiftCards is true, the gift-card section is not added to the list at all.
        if (!it.cart.hasOnlyEgiftCards)
            item {
                SectionExpandableHeader(stringResource(ResourceIds.giftCardsTitle)) {
                    // takeIf turns an empty list into null, so a null list and an empty list both
                    // fall through the elvis to the empty-state placeholder.
                    it.cart.giftCardTransactions?.takeIf(List<*>::isNotEmpty)
                        ?.let { transactions ->
                            Column {
                                transactions.forEach { transaction ->
                                    GiftCardTransactionItem(
                                        giftCardTransaction = transaction,
                                        onNavigateToGiftCards = onNavigateToGiftCards
                                    )
                                }
                            }
                        } ?:
                    CartEmptyDetailPlaceholder(
                        imageRes = DrawableIds.emptyGiftCards,
                        titleRes = ResourceIds.giftCardsEmptyDescription,
                        buttonTextRes = ResourceIds.addGiftCardButton
                    ) {
                        // The placeholder button always passes null to onNavigateToGiftCards,
                        // while each transaction row receives the same callback to call on its
                        // own.
                        onNavigateToGiftCards.invoke(null)
                    }
                }
            }

        // Both checks must pass before any payment rows are added: something must be selectable,
        // and the amount to pay must not be exactly 0.0.
        if (it.paymentModes.isNotEmpty() || it.savedCreditCards.isNotEmpty())
            // A null amountToPay compares as not equal to 0.0, so a missing amount still shows the
            // rows; an amount of 25.5 shows them, and 0.0 hides them.
            if (it.cart.amountToPay?.value != 0.0) {

                item {
                    TitleSubtitle(
                        modifier = Modifier
                            .background(color = Color.White)
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        titleFontSize = 24.sp,
                        titleColor = Color.Black,
                        title = stringResource(id = ResourceIds.paymentMethodsTitle)
                    )
                }

                // Saved cards are listed before the generic payment modes, and each card row gets
                // the selected saved-card id to compare against its own.
                items(it.savedCreditCards) { savedCard ->
                    SavedCreditCard(
                        savedCreditCard = savedCard,
                        selectedCardId = it.selectedSavedCreditCardId,
                        onSelected = onSavedCreditCardSelected,
                    )
                }
                // For example, with selectedSavedCreditCardId set to "c1", every PaymentMethod row
                // receives null as selectedCardId, even when cart.paymentMode is set.
                items(it.paymentModes) { paymentMode ->
                    PaymentMethod(
                        paymentMode = paymentMode,
                        // The cart's payment mode only counts as selected while no saved card is selected
                        selectedCardId = if (it.selectedSavedCreditCardId == null) it.cart.paymentMode?.code else null,
                        onSelected = onPaymentMethodSelected
                    )
                }

                // This spacer exists only together with the payment rows, so it disappears when
                // those rows are skipped.
                item {
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(8.dp))
                }
            }

        // The billing address and summary items are added whatever the gift-card and payment
        // conditions above decide.
        item {
            CartPaymentBillingAddress(
                data = it,
                onBillingAddressSameAsDeliveryAddressChecked =
                onBillingAddressSameAsDeliveryAddressChecked,
                onNavigateToBillingAddressSelection = onNavigateToBillingAddressSelection,
                onNavigateToBillingAddressForm = onNavigateToBillingAddressForm,
            )
        }
        item {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(8.dp))
        }

        // The header and summary share one lazy item, so they are composed and scrolled together.
        item {
            SectionHeader(title = stringResource(id = ResourceIds.summaryTitle))
            CartSummaryForCart(it.cart)
        }
    }
}
