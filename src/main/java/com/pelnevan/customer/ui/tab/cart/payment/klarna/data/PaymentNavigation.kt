/*
 * Sealed pair of navigation directions for payment: Back or Forward.
 */
package com.pelnevan.customer.ui.tab.cart.payment.klarna.data

sealed class PaymentNavigation {
    object Back : PaymentNavigation()
    object Forward : PaymentNavigation()
}
