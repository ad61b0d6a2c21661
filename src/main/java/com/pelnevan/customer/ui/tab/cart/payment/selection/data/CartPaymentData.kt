/*
 * Holds what the payment-selection screen shows for one cart: login state, available payment
 * modes, saved cards, address book, whether payment is allowed, and the billing-address checkbox
 * settings. The companion builds a filled sample from mock factories, and
 * CartPaymentUIState.initial() uses it as starting content.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.pelnevan.customer.common.entities.address.AddressBook
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.purchase.mock.createCart
import com.pelnevan.customer.common.entities.purchase.mock.createPayment
import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.pelnevan.customer.common.entities.purchase.payment.mock.klarnaMode
import com.pelnevan.customer.common.entities.purchase.payment.mock.payPalMode
import com.pelnevan.customer.common.entities.purchase.payment.mock.worldpayMode

/**
 * selectedSavedCreditCardId defaults to null, meaning no saved card is chosen; it is the only
 * field with a default.
 */
data class CartPaymentData(
    val isLoggedIn: Boolean,
    val cart: Cart,
    val paymentModes: List<PaymentMode>,
    val savedCreditCards: List<PaymentsDetailsResponse.Payment>,
    val addressBook: AddressBook?,
    val canPay: Boolean,
    val selectedSavedCreditCardId: String? = null,
    val billingAddressCheckboxMode: BillingAddressCheckboxMode,
    val billingAddressCheckboxChecked: Boolean
) {
    companion object {
        // Sample data built from mocks.
        fun create(cart: Cart = MockData.createCart(), billingAddressCheckboxChecked: Boolean = true): CartPaymentData {
            // Three mock payment modes in a fixed order: Klarna, Worldpay, PayPal.
            val paymentModes = listOf(MockData.klarnaMode(), MockData.worldpayMode(), MockData.payPalMode())
            // The range 0..3 is inclusive, so this yields four mock saved cards, one per
            // createPayment call.
            val savedCreditCards = (0..3).map { MockData.createPayment() }
            val addressBook = AddressBook.create()
            // The sample is always logged in and payable, has no card selected, and uses the
            // delivery-address checkbox mode; only the cart and the checkbox state come from the
            // arguments.
            return CartPaymentData(
                isLoggedIn = true,
                cart = cart,
                selectedSavedCreditCardId = null,
                addressBook = addressBook,
                savedCreditCards = savedCreditCards,
                paymentModes = paymentModes,
                canPay = true,
                billingAddressCheckboxMode = BillingAddressCheckboxMode.UseDeliveryAddress,
                billingAddressCheckboxChecked = billingAddressCheckboxChecked
            )
        }
    }
}
