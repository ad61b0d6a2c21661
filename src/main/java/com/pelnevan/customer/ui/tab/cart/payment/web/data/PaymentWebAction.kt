/*
 * Actions that the payment web screen dispatches to its ViewModel.
 */
package com.pelnevan.customer.ui.tab.cart.payment.web.data

sealed class PaymentWebAction {
    object ClearErrorsAction : PaymentWebAction()
}
