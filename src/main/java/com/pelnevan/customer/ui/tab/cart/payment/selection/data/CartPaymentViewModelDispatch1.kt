/*
 * Routes each navigation event to its matching view model action; events without a branch fall
 * through and are ignored.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

class CartPaymentViewModelDispatch1(
    private val event: BrandNavigationEvent,
    private val viewModel: CartPaymentViewModel
) {
    suspend operator fun invoke() {
        // OpenPdp, AccentColorId and Dismiss pass their payload to the action. CancelPayment and
        // Reset are matched by equality and carry no value.
        when (event) {
            is BrandNavigationEvent.OpenPdp -> viewModel.selectPaymentMode(event.paymentMode)

            BrandNavigationEvent.CancelPayment -> viewModel.placeOrder()

            is BrandNavigationEvent.AccentColorId -> viewModel.selectSavedCreditCard(event.id)

            is BrandNavigationEvent.Dismiss -> viewModel.billingAddressCheckbox(event.checked)

            BrandNavigationEvent.Reset -> viewModel.resetState()

            else -> Unit
        }
    }
}
