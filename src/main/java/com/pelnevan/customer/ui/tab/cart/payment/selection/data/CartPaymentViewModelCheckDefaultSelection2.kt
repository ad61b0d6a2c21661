/*
 * Deletes the current payment mode on the view model when invoked.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

class CartPaymentViewModelCheckDefaultSelection2(
    private val viewModel: CartPaymentViewModel
) {
    suspend operator fun invoke() {
        viewModel.deletePaymentMode()
    }
}
